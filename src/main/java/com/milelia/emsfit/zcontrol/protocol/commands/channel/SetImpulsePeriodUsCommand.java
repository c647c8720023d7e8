/*
 * Sets the impulse period of one channel, with microseconds scaled to tenths.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulsePeriodUsCommand extends Command {
    protected int impulsePeriodDeciUs;

    public SetImpulsePeriodUsCommand(Channel channel, int periodUs) {
        super(channel, Register.IMPULSE_PERIOD_DECI_US);
        // Inputs from 1 to 6553 us are accepted, so 250 us gives 2500. Anything else sends 0. This
        // constructor does not call setChanged.
        this.impulsePeriodDeciUs = (0 < periodUs && periodUs * 10 < 65535) ? (periodUs * 10) & 0xffff : 0;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulsePeriodDeciUs);
    }
}
