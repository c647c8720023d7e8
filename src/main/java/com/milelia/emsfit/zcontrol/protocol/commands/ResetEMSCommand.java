/*
 * Resets the device by writing the value 1 as four bytes to RESET on CHANNEL0, which gives the
 * frame 36 00 00 00 00 00 01 C9.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 让EMS重置的命令
 */
public class ResetEMSCommand extends Command {
    public static final int RESET = 1;

    public ResetEMSCommand() {
        super(Channel.CHANNEL0, Register.RESET);
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, RESET);
    }
}
