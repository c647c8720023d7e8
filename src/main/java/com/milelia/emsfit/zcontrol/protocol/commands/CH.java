/*
 * Tracks which of eight channels are switched on or off in one static int shared by every caller:
 * bits 0 to 7 are on bits, bits 16 to 23 are off bits, and On or Off sets one bit of a channel and
 * clears its other bit.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

public enum CH {
    ALL(0x00ff),
    C1(0x0001),
    C2(0x0002),
    C3(0x0004),
    C4(0x0008),
    C5(0x0010),
    C6(0x0020),
    C7(0x0040),
    C8(0x0080);
    public static int ALLOFF = 0x00ff0000;
    public static int ALLON = 0x000000ff;
    protected static int _status;

    public final short sBit;

    CH(int value) {
        sBit = (short) value;
    }

    /**
     * For example, Off(C3) with _status 0x00000004 clears bit 2 and sets bit 18, which returns
     * 0x00040000.
     */
    public static int Off(CH ch) {
        _status &= ~ch.sBit;
        _status |= ch.sBit << 16;
        return _status;
    }

    public static int On(CH ch) {
        _status &= ~(ch.sBit << 16);
        _status |= ch.sBit;
        return _status;
    }

    public static int getStatus() {
        return _status;
    }

    public static void setStatus(int status) {
        CH._status = status;
    }
}
