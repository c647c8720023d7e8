/*
 * Wave shapes with the numeric codes that are written to the waveform register, plus a lookup from
 * a code back to a constant.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

public enum WaveForm {
    SQUARE(0),
    SINE(1),
    SYMTRAP(2),
    TRAPEZOIDAL(3);

    protected int _value;

    WaveForm(int value) {
        _value = value;
    }

    /**
     * A code outside 0 to 3 falls through the default label to SQUARE, so fromValue(7) returns
     * SQUARE.
     */
    public static WaveForm fromValue(int value) {
        WaveForm retv;
        switch (value) {
            default:
            case 0:
                retv = SQUARE;
                break;
            case 1:
                retv = SINE;
                break;
            case 2:
                retv = SYMTRAP;
                break;
            case 3:
                retv = TRAPEZOIDAL;
                break;
        }
        return retv;
    }

    public int getValue() {
        return _value;
    }
}
