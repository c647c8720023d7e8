/*
 * Sets the T3 work length of one channel from milliseconds with the same conversion as T1 and T2.
 * The constructor and the setter both mark the command as changed.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseT3WorkLengthMsCommand extends Command {

    protected int impulseT3WorkLength0P1Ms;

    public SetImpulseT3WorkLengthMsCommand(Channel channel, int workLengthMs) {
        super(channel, Register.IMPULSE_T3_WORKLENGTH_0P1MS);
        // Unlike T2, 0 ms is accepted and sends 0, and input outside the range also sends 0. For
        // example, 2 ms gives 20000 / 1024 = 19.
        this.impulseT3WorkLength0P1Ms = ((0 <= workLengthMs) && (workLengthMs * 10) < 1048575) ? (((workLengthMs * 10000) / 1024) & 0x000fffff) : 0;

        this.setChanged();

    }

    public int getImpulseT3WorkLength0P1Ms() {
        return impulseT3WorkLength0P1Ms;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseT3WorkLength0P1Ms);
    }

    public void setImpulseT3WorkLength0P1Ms(int impulseT3WorkLength0P1Ms) {
        // The setter stores the count as given, without the constructor's conversion, range check
        // or mask.
        this.impulseT3WorkLength0P1Ms = impulseT3WorkLength0P1Ms;
        this.setChanged();
    }
}
