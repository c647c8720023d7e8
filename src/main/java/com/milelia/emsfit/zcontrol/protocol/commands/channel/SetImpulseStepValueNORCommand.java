/*
 * Sets the step value of one channel, a 32-bit word in which each byte keeps only its low five
 * bits.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseStepValueNORCommand extends Command {
    protected int impulseStepValueNor;

    public SetImpulseStepValueNORCommand(Channel channel, int stepValueNor) {
        super(channel, Register.IMPULSE_STEP_VALUE_NOR);
        // Inputs from 1 to below 538976288 (0x20202020) are masked, so 0x123 gives 0x103. Zero,
        // negative values and larger values send 0x01010101.
        this.impulseStepValueNor = (0 < stepValueNor && stepValueNor < 538976288) ? (stepValueNor & 0x1f1f1f1f) : 0x01010101;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseStepValueNor);
    }
}
