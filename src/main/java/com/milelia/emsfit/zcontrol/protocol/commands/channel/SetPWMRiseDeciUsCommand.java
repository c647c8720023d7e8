/*
 * Command that sets one channel's PWM_RISE_DECI_US register; Command holds the channel and
 * register, and this class adds only the payload.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetPWMRiseDeciUsCommand extends Command {
    protected int pwmRiseDeciUs;

    public SetPWMRiseDeciUsCommand(Channel channel, int riseDeciUs) {
        super(channel, Register.PWM_RISE_DECI_US);
        this.pwmRiseDeciUs = riseDeciUs;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        // The payload is the constructor's value unchanged, written through Command's writeInt.
        writeInt(buf, pwmRiseDeciUs);
    }
}
