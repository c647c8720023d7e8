/*
 * Sets the impulse width of one channel from microseconds, scaled to tenths and then halved.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseWidthUsCommand extends Command {
    protected int impulseWidth0P1Us;

    public SetImpulseWidthUsCommand(Channel channel, int widthUs) {
        super(channel, Register.IMPULSE_WIDTH_0P1_US);
        // Inputs from 1 to 511 give widthUs * 10 / 2, so 80 us gives 400, well inside the 13-bit
        // mask. Zero, negative values and values of 512 or more send 800.
        this.impulseWidth0P1Us = (0 < widthUs && widthUs < 512) ? ((widthUs * 10) / 2) & 0x00001fff : 800;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseWidth0P1Us);
    }
}
