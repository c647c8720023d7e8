package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetT3IntensityPercentStepValueCommand;

/**
 * Sets one channel's T3 intensity step value, worked out by DevRegMapObserver from this device's register map, so it goes to this
 * device only.
 */
public class SetT3IntensityPercentStepValueWorkItem extends CommandWorkItem {
    private final Channel channel;
    private final int stepValue;

    public SetT3IntensityPercentStepValueWorkItem(BleDevice device, Channel channel, int stepValue) {
        super(device);
        this.channel = channel;
        this.stepValue = stepValue;
    }

    @Override
    public void doWork() throws Exception {
        // sendCommand keeps the value to this device; other devices get values worked out from
        // their own register maps.
        sendCommand(new SetT3IntensityPercentStepValueCommand(channel, stepValue));
    }
}
