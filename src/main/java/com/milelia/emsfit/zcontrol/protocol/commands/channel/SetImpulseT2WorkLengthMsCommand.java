/*
 * Sets the T2 work length of one channel, converting milliseconds to a count by multiplying by
 * 10000, dividing by 1024 and masking to 20 bits.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseT2WorkLengthMsCommand extends Command {

    protected int impulseT2WorkLength0P1Ms;

    public SetImpulseT2WorkLengthMsCommand(Channel channel, int workLengthMs) {
        super(channel, Register.IMPULSE_T2_WORKLENGTH_0P1MS);
        // 100 ms gives 1000000 / 1024 = 976. Zero, negative values and values of 104858 or more
        // send 9765, the count that 1000 ms would give.
        this.impulseT2WorkLength0P1Ms = ((0 < workLengthMs) && (workLengthMs * 10) < 1048575) ? (((workLengthMs * 10000) / 1024) & 0x000fffff) : 9765;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseT2WorkLength0P1Ms);
    }
}
