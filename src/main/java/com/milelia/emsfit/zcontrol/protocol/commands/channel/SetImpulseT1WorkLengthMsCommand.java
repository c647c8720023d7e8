/*
 * Sets the T1 work length of one channel from milliseconds, multiplied by 10000, divided by 1024
 * and kept to 20 bits. The constructor and the setter both mark the command as changed.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseT1WorkLengthMsCommand extends Command {

    protected int impulseT1WorkLength0P1Ms;

    public SetImpulseT1WorkLengthMsCommand(Channel channel, int workLengthMs) {
        super(channel, Register.IMPULSE_T1_WORKLENGTH_0P1MS);
        // The shift by 10 divides by 1024, so 5 ms gives 50000 >> 10 = 48. Inputs from 0 to 104857
        // ms pass the check, and negative or larger values give 0.
        this.impulseT1WorkLength0P1Ms = ((0 <= workLengthMs) && (workLengthMs * 10) < 1048575) ? ((workLengthMs * 10000) >> 10) & 0x000fffff : 0;
        this.setChanged();
    }

    public int getImpulseT1WorkLength0P1Ms() {
        return impulseT1WorkLength0P1Ms;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseT1WorkLength0P1Ms);
    }

    public void setImpulseT1WorkLength0P1Ms(int impulseT1WorkLength0P1Ms) {
        // The setter stores its argument as a raw count, without the constructor's conversion,
        // range check or 20-bit mask.
        this.impulseT1WorkLength0P1Ms = impulseT1WorkLength0P1Ms;
        this.setChanged();
    }
}
