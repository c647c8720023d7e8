/*
 * Sets the T4 work length of one channel with the same conversion as T3, but does not mark the
 * command as changed.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseT4WorkLengthMsCommand extends Command {

    protected int impulseT4WorkLength0P1Ms;

    public SetImpulseT4WorkLengthMsCommand(Channel channel, int workLengthMs) {
        super(channel, Register.IMPULSE_T4_WORKLENGTH_0P1MS);
        // Inputs from 0 to 104857 ms are accepted, so 50 ms gives 500000 / 1024 = 488. Negative or
        // larger values send 0.
        this.impulseT4WorkLength0P1Ms = 0 <= workLengthMs && (workLengthMs * 10) < 1048575 ? (((workLengthMs * 10000) / 1024) & 0x000fffff) : 0;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseT4WorkLength0P1Ms);
    }
}
