/*
 * Holds one stimulation program as thirteen int parameters and writes it to the device when run as
 * a queued work item. doWork sends a ResetEMSCommand, then sends thirteen set-commands in a fixed
 * order to each of the eight channels in cs, and ends with SetENCommand(CH.ALLOFF). Parameters
 * come from the constructor, usually via ZProgramFactory, and can be changed through setters. A
 * change reaches the device only when doWork runs again, and every command goes through the
 * inherited sendCommandToAll.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.ResetEMSCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetENCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseIntensityPercentCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseLengthHzCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseStepValueNORCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT1WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT2WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT3WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT4WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseTPeriodUsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWidthUsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetT1ImpulseWidthUsStepValueCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetT1IntensityPercentStepValueCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetT3ImpulseWidthUsStepValueCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetT3IntensityPercentStepValueCommand;
import com.milelia.emsfit.zcontrol.protocol.workqueue.CommandWorkItem;

public class ZProgramMode extends CommandWorkItem {
    public static final int EN_CHANNEL = 255;
    private static final String TAG = "ZProgramMode";
    /**
     * Channels written by doWork, in this order; each one receives an identical parameter set.
     */
    private static final Channel[] cs = new Channel[]{
            Channel.CHANNEL1,
            Channel.CHANNEL2,
            Channel.CHANNEL3,
            Channel.CHANNEL4,
            Channel.CHANNEL5,
            Channel.CHANNEL6,
            Channel.CHANNEL7,
            Channel.CHANNEL8,
    };
    private int impulseLengthHz;            //脉冲频率
    /**
     * ZProgramFactory always passes 0x01010101 here, and doWork forwards it unchanged to
     * SetImpulseStepValueNORCommand.
     */
    private int impulseStepValueNor;        //步进值
    private int impulseIntensityPercent;   //原始强度 百分比
    private int impulseWidthUs;             // 每个脉冲宽度
    /**
     * Every ZProgramFactory path passes 0, so the period command normally carries 0.
     */
    private int impulseTPeriodUs;
    private int impulseT1WorkLengthMs;      //T1阶段时长
    private int impulseT2WorkLengthMs;      //T2阶段时长
    private int impulseT3WorkLengthMs;      //T3阶段时长
    private int impulseT4WorkLengthMs;      //T4阶段时长
    /**
     * ZProgramFactory passes 1 for both intensity step values and 0 for both width step values in
     * the parameter overloads and in SINEZQ, TRAPZQ and SYMTRAPZQ. It passes 0 for all four in the
     * other presets.
     */
    private int t1IntensityPercentStepValue;  //T1阶段强度百分比步进值
    private int t1ImpulseWidthUsStepValue;    //T1阶段脉冲宽度步进值
    private int t3IntensityPercentStepValue; //T3阶段强度百分比步进值
    private int t3ImpulseWidthUsStepValue;   //T3阶段脉冲宽度步进值

    /**
     * Arguments are positional ints in field order and are stored without checks. Swapping two of
     * them still compiles, so callers such as ZProgramFactory must keep this exact order. The
     * device is handed to CommandWorkItem.
     */
    public ZProgramMode(BleDevice device,
                        int impulseLengthHz,
                        int impulseStepValueNor,
                        int impulseIntensityPercent,
                        int impulseWidthUs,
                        int impulseTPeriodUs,
                        int impulseT1WorkLengthMs,
                        int impulseT2WorkLengthMs,
                        int impulseT3WorkLengthMs,
                        int impulseT4WorkLengthMs,
                        int t1IntensityPercentStepValue,
                        int t1ImpulseWidthUsStepValue,
                        int t3IntensityPercentStepValue,
                        int t3ImpulseWidthUsStepValue) {
        super(device);
        this.impulseLengthHz = impulseLengthHz;
        this.impulseStepValueNor = impulseStepValueNor;
        this.impulseIntensityPercent = impulseIntensityPercent;
        this.impulseWidthUs = impulseWidthUs;
        this.impulseTPeriodUs = impulseTPeriodUs;
        this.impulseT1WorkLengthMs = impulseT1WorkLengthMs;
        this.impulseT2WorkLengthMs = impulseT2WorkLengthMs;
        this.impulseT3WorkLengthMs = impulseT3WorkLengthMs;
        this.impulseT4WorkLengthMs = impulseT4WorkLengthMs;
        this.t1IntensityPercentStepValue = t1IntensityPercentStepValue;
        this.t1ImpulseWidthUsStepValue = t1ImpulseWidthUsStepValue;
        this.t3IntensityPercentStepValue = t3IntensityPercentStepValue;
        this.t3ImpulseWidthUsStepValue = t3ImpulseWidthUsStepValue;
    }

    /**
     * Sends 1 + 8 × 13 + 1 = 106 commands in a fixed sequence. Nothing is caught here, so if a
     * send throws, the remaining commands are skipped and the exception reaches the caller.
     */
    @Override
    public void doWork() throws Exception {
        // Sent once, ahead of the channel loop, so every parameter command below follows it.
        sendCommandToAll(new ResetEMSCommand());
        for (int i = 0; i < cs.length; i++) {
            Channel ch = cs[i];
            // Each pass builds its commands from the same field values, so all eight channels get
            // the same numbers.
            sendCommandToAll(new SetImpulseLengthHzCommand(ch, impulseLengthHz));
            sendCommandToAll(new SetImpulseStepValueNORCommand(ch, impulseStepValueNor));
            sendCommandToAll(new SetImpulseIntensityPercentCommand(ch, impulseIntensityPercent));
            sendCommandToAll(new SetImpulseWidthUsCommand(ch, impulseWidthUs));
            sendCommandToAll(new SetImpulseTPeriodUsCommand(ch, impulseTPeriodUs));
            sendCommandToAll(new SetImpulseT1WorkLengthMsCommand(ch, impulseT1WorkLengthMs));
            sendCommandToAll(new SetImpulseT2WorkLengthMsCommand(ch, impulseT2WorkLengthMs));
            sendCommandToAll(new SetImpulseT3WorkLengthMsCommand(ch, impulseT3WorkLengthMs));
            sendCommandToAll(new SetImpulseT4WorkLengthMsCommand(ch, impulseT4WorkLengthMs));

            // Step values for the T1 and T3 phases go out after the four phase lengths for the
            // same channel.
            sendCommandToAll(new SetT1IntensityPercentStepValueCommand(ch, t1IntensityPercentStepValue));
            sendCommandToAll(new SetT1ImpulseWidthUsStepValueCommand(ch, t1ImpulseWidthUsStepValue));
            sendCommandToAll(new SetT3IntensityPercentStepValueCommand(ch, t3IntensityPercentStepValue));
            sendCommandToAll(new SetT3ImpulseWidthUsStepValueCommand(ch, t3ImpulseWidthUsStepValue));
        }

        // Sent once, after all channels are configured, as the final command of the program.
        sendCommandToAll(new SetENCommand(CH.ALLOFF));
    }

    /**
     * Getters return the stored values as they are; they do not read anything back from the
     * device.
     */
    public int getImpulseIntensityPercent() {
        return impulseIntensityPercent;
    }

    public int getImpulseLengthHz() {
        return impulseLengthHz;
    }

    public int getImpulseStepValueNor() {
        return impulseStepValueNor;
    }

    public int getImpulseT1WorkLengthMs() {
        return impulseT1WorkLengthMs;
    }

    public int getImpulseT2WorkLengthMs() {
        return impulseT2WorkLengthMs;
    }

    public int getImpulseT3WorkLengthMs() {
        return impulseT3WorkLengthMs;
    }

    public int getImpulseT4WorkLengthMs() {
        return impulseT4WorkLengthMs;
    }

    public int getImpulseTPeriodUs() {
        return impulseTPeriodUs;
    }

    public int getImpulseWidthUs() {
        return impulseWidthUs;
    }

    public int getT1ImpulseWidthUsStepValue() {
        return t1ImpulseWidthUsStepValue;
    }

    public int getT1IntensityPercentStepValue() {
        return t1IntensityPercentStepValue;
    }

    public int getT3ImpulseWidthUsStepValue() {
        return t3ImpulseWidthUsStepValue;
    }

    public int getT3IntensityPercentStepValue() {
        return t3IntensityPercentStepValue;
    }

    /**
     * Setters only update the field and apply no range check; nothing is sent until doWork runs
     * again.
     */
    public void setImpulseIntensityPercent(int impulseIntensityPercent) {
        this.impulseIntensityPercent = impulseIntensityPercent;
    }

    public void setImpulseLengthHz(int impulseLengthHz) {
        this.impulseLengthHz = impulseLengthHz;
    }

    public void setImpulseStepValueNor(int impulseStepValueNor) {
        this.impulseStepValueNor = impulseStepValueNor;
    }

    public void setImpulseT1WorkLengthMs(int impulseT1WorkLengthMs) {
        this.impulseT1WorkLengthMs = impulseT1WorkLengthMs;
    }

    public void setImpulseT2WorkLengthMs(int impulseT2WorkLengthMs) {
        this.impulseT2WorkLengthMs = impulseT2WorkLengthMs;
    }

    public void setImpulseT3WorkLengthMs(int impulseT3WorkLengthMs) {
        this.impulseT3WorkLengthMs = impulseT3WorkLengthMs;
    }

    public void setImpulseT4WorkLengthMs(int impulseT4WorkLengthMs) {
        this.impulseT4WorkLengthMs = impulseT4WorkLengthMs;
    }

    public void setImpulseTPeriodUs(int impulseTPeriodUs) {
        this.impulseTPeriodUs = impulseTPeriodUs;
    }

    public void setImpulseWidthUs(int impulseWidthUs) {
        this.impulseWidthUs = impulseWidthUs;
    }

    public void setT1ImpulseWidthUsStepValue(int t1ImpulseWidthUsStepValue) {
        this.t1ImpulseWidthUsStepValue = t1ImpulseWidthUsStepValue;
    }

    public void setT1IntensityPercentStepValue(int t1IntensityPercentStepValue) {
        this.t1IntensityPercentStepValue = t1IntensityPercentStepValue;
    }

    public void setT3ImpulseWidthUsStepValue(int t3ImpulseWidthUsStepValue) {
        this.t3ImpulseWidthUsStepValue = t3ImpulseWidthUsStepValue;
    }

    public void setT3IntensityPercentStepValue(int t3IntensityPercentStepValue) {
        this.t3IntensityPercentStepValue = t3IntensityPercentStepValue;
    }
}
