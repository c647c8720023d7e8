/*
 * Converts a frequency in hertz into a period count for a channel's IMPULSE_LENGTH_CLOCK register,
 * kept to 20 bits.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseLengthHzCommand extends Command {

    protected int impulseLengthClock;

    public SetImpulseLengthHzCommand(Channel channel, int frequencyHz) {
        super(channel, Register.IMPULSE_LENGTH_CLOCK);
        // Integer division of 1,000,000 by the frequency: 3 Hz gives 333333 (0x51615), which is
        // inside the 20-bit mask. Zero, negative values and values above 1,000,000 give 0.
        int period = (0 < frequencyHz && frequencyHz <= 1000000) ? 1000000 / frequencyHz : 0;
        this.impulseLengthClock = period & 0x000fffff;
        this.setChanged();
    }

    public int getImpulseLengthClock() {
        return impulseLengthClock;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseLengthClock);
    }

    public void setImpulseLengthClock(int impulseLengthClock) {
        // The setter takes a raw count rather than hertz and keeps only its low 20 bits.
        this.impulseLengthClock = impulseLengthClock & 0x000fffff;
        this.setChanged();
    }

}
