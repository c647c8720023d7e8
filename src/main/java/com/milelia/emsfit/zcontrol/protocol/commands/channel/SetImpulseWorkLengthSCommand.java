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
        // Each second is 3906 clocks; the 16-bit mask wraps values above 16, e.g. 17 s gives 66402
        // & 0xffff = 866.
        this.impulseWorkLengthClock = 0x0000ffff & (workLengthS * 3906);
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseWorkLengthClock);
    }
}
