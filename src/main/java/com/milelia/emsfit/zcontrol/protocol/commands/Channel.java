/*
 * Gives each channel an id in the high nibble of a byte; Command ORs it with a register address,
 * so CHANNEL3 with address 0x02 gives 0x0032.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

public enum Channel {
    CHANNEL0(0x00),
    CHANNEL1(0x10),
    CHANNEL2(0x20),
    CHANNEL3(0x30),
    CHANNEL4(0x40),
    CHANNEL5(0x50),
    CHANNEL6(0x60),
    CHANNEL7(0x70),
    CHANNEL8(0x80),
    CHANNEL9(0x90),
    CHANNEL10(0xA0),;

    public final short sId;

    Channel(int id) {
        sId = (short) id;
    }
}
