/*
 * Sets the intensity percentage of one channel. Values from 0 to 99 are accepted and anything else
 * is sent as 0. The constructor and the setter both mark the command as changed for its observer.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseIntensityPercentCommand extends Command {
    protected int impulseIntensityPercent;

    public SetImpulseIntensityPercentCommand(Channel channel, int percent) {
        super(channel, Register.IMPULSE_INTENSITY_PERCENT);
        // Values 0 to 99 already fit in 7 bits, so the 0x7f mask leaves them unchanged. Inputs of
        // 100 or -5 become 0.
        this.impulseIntensityPercent = (0 <= percent && percent < 100) ? percent & 0x007f : 0;
        this.setChanged();
    }

    public int getImpulseIntensityPercent() {
        return impulseIntensityPercent;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseIntensityPercent);
    }

    public void setImpulseIntensityPercent(int impulseIntensityPercent) {
        // The setter applies the same range rule as the constructor, so 150 is stored as 0.
        this.impulseIntensityPercent = (0 <= impulseIntensityPercent && impulseIntensityPercent < 100) ? impulseIntensityPercent & 0x007f : 0;
        this.setChanged();
    }

}
