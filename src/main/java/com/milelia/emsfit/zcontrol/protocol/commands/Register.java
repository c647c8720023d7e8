/*
 * Register addresses that are ORed with a Channel id in Command. The device-level and per-channel
 * groups reuse the same small numbers, so RESET and IMPULSE_LENGTH_CLOCK are both 0x00.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

public enum Register {
    RESET(0x00),
    STATUS(0x01),
    SEL(0x03),
    SYNC(0x05),
    VER(0x08),
    /*
     * Channel specific register addressing:
     */
    IMPULSE_LENGTH_CLOCK(0x00),
    /**
     * PWM_RISE_DECI_US and IMPULSE_STEP_VALUE_NOR share 0x01, and the two 0x03 entries also match.
     * Used on the same channel, each pair gives identical address words.
     */
    PWM_RISE_DECI_US(0x01),
    IMPULSE_STEP_VALUE_NOR(0x01),
    IMPULSE_INTENSITY_PERCENT(0x02),
    IMPULSE_PERIOD_DECI_US(0x03),
    IMPULSE_WIDTH_0P1_US(0x03),
    IMPULSE_WAVEFORM(0x04),
    IMPULSE_WORKLENGTH_CLOCK(0x05),
    IMPULSE_T_PERIOD_0P1US(0x06),
    IMPULSE_T1_WORKLENGTH_0P1MS(0x07),
    IMPULSE_T2_WORKLENGTH_0P1MS(0x08),
    IMPULSE_T3_WORKLENGTH_0P1MS(0x09),
    IMPULSE_T4_WORKLENGTH_0P1MS(0x0A),
    T1_INTENSITY_PERCENT_STEP_VALUE(0x0B),
    T1_IMPULSE_WIDTH_STEP_VALUE(0x0C),
    T3_INTENSITY_PERCENT_STEP_VALUE(0x0D),
    T3_IMPULSE_WIDTH_STEP_VALUE(0x0E);


    public final short sAddr;

    Register(int addr) {
        sAddr = (short) addr;
    }
}
