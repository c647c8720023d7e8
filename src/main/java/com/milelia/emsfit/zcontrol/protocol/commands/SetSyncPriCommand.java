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
        // Inputs above 360 send 0; 360 is the largest that stays inside int range after scaling by
        // 10,000,000.
        _priDeciUs = (priMsec <= 360) ? priMsec * 1000 * 1000 * 10 : 0;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, _priDeciUs);
    }
}
