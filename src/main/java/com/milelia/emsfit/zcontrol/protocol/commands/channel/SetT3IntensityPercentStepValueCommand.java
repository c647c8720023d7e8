/*
 * Command that sets one channel's T3_INTENSITY_PERCENT_STEP_VALUE register.
 * SetT3IntensityPercentStepValueWorkItem sends it to its own device only, since the value comes
 * from that device's register map.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetT3IntensityPercentStepValueCommand extends Command {
    protected int t3IntensityPercentStepValue;

    public SetT3IntensityPercentStepValueCommand(Channel channel, int stepValue) {
        super(channel, Register.T3_INTENSITY_PERCENT_STEP_VALUE);
        this.t3IntensityPercentStepValue = stepValue;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        // The payload is the step value alone, unchanged.
        writeInt(buf, t3IntensityPercentStepValue);
    }
}
