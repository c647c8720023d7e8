package com.milelia.emsfit.zcontrol.protocol.commands;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Set Sync Period
 */
public class SetSyncPriCommand extends Command {
    protected int _priDeciUs;

    public SetSyncPriCommand(int priMsec) {
        super(Channel.CHANNEL0, Register.SYNC);
        // Milliseconds are scaled to tenths of a microsecond (x 10,000): 6 ms gives 60000. Inputs
        // above 360 send 0.
        _priDeciUs = (priMsec <= 360) ? priMsec * 1000 * 10 : 0;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, _priDeciUs);
    }
}
