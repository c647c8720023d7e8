/*
 * Selects the wave shape of one channel by writing the code of the given WaveForm to the waveform
 * register.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;
import com.milelia.emsfit.zcontrol.protocol.commands.WaveForm;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseWaveformCommand extends Command {
    /*
     * WAVEFORM bit0..1 0=Square, 1=Sine, 2=Symmetrical Trapezoidal, 3=Trapezoidal
     */
    protected WaveForm impulseWaveform;

    public SetImpulseWaveformCommand(Channel channel, WaveForm waveForm) {
        super(channel, Register.IMPULSE_WAVEFORM);
        this.impulseWaveform = waveForm;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        // Masking to bits 0 and 1 leaves all four codes unchanged. A null waveForm throws a
        // NullPointerException here, when the frame is built, not in the constructor.
        writeInt(buf, impulseWaveform.getValue() & 0x00000003);
    }
}
