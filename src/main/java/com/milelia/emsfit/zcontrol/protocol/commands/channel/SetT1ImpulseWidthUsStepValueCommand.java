/*
 * Command that sets one channel's T1_IMPULSE_WIDTH_STEP_VALUE register; Command holds the channel
 * and register, and this class adds only the step value as payload.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetT1ImpulseWidthUsStepValueCommand extends Command {
    protected int t1ImpulseWidthUsStepValue;

    public SetT1ImpulseWidthUsStepValueCommand(Channel channel, int stepValue) {
        super(channel, Register.T1_IMPULSE_WIDTH_STEP_VALUE);
        this.t1ImpulseWidthUsStepValue = stepValue;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        // The step value goes out unchanged through Command's writeInt, with nothing else in the
        // payload.
        writeInt(buf, t1ImpulseWidthUsStepValue);
    }
}
