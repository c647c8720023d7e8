/*
 * Command that sets one channel's T1_INTENSITY_PERCENT_STEP_VALUE register.
 * SetT1IntensityPercentStepValueWorkItem sends it to its own device only, since the value comes
 * from that device's register map.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetT1IntensityPercentStepValueCommand extends Command {
    protected int t1IntensityPercentStepValue;

    public SetT1IntensityPercentStepValueCommand(Channel channel, int stepValue) {
        super(channel, Register.T1_INTENSITY_PERCENT_STEP_VALUE);
        this.t1IntensityPercentStepValue = stepValue;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        // The payload is the step value alone, unchanged.
        writeInt(buf, t1IntensityPercentStepValue);
    }
}
