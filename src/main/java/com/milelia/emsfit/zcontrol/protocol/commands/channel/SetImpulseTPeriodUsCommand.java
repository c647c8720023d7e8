package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetImpulseTPeriodUsCommand extends Command {

    protected int impulseTPeriod0P1Us;

    public SetImpulseTPeriodUsCommand(Channel channel, int tPeriodUs) {
        super(channel, Register.IMPULSE_T_PERIOD_0P1US);
        // The 0x0f mask keeps the 4-bit microsecond input, which is then scaled to tenths; for
        // example 3 gives 30.
        this.impulseTPeriod0P1Us = 0 < tPeriodUs && tPeriodUs < 16 ? (tPeriodUs & 0x0000000f) * 10 : 0;
    }

    @Override
    protected void serialize(ByteBuffer buf) throws IOException {
        writeInt(buf, impulseTPeriod0P1Us);
    }
}
