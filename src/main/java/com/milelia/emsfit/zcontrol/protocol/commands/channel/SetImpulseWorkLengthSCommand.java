package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseWorkLengthSCommand extends Command {

    protected int impulseWorkLengthClock;

    public SetImpulseWorkLengthSCommand(Channel channel, int workLengthS) {
        super(channel, Register.IMPULSE_WORKLENGTH_CLOCK);
        // Each second is 3906 clocks; a length past the 16-bit register (above 16 s) is held at
        // its largest value, 0xffff, e.g. 17 s gives 65535.
        this.impulseWorkLengthClock = 0x0000ffff & Math.min(workLengthS * 3906, 0x0000ffff);
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseWorkLengthClock);
    }
}
