package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseStepValueNORCommand;

/**
 * Sets one channel's packed step value (NOR), worked out by DevRegMapObserver from this device's register map, so it goes to this
 * device only.
 */
public class SetImpulseStepValueNORWorkItem extends CommandWorkItem {
    private final Channel channel;
    private final int stepValueNor;

    public SetImpulseStepValueNORWorkItem(BleDevice device, Channel channel, int stepValueNor) {
        super(device);
        this.channel = channel;
        this.stepValueNor = stepValueNor;
    }

    @Override
    public void doWork() throws Exception {
        // sendCommand, not sendCommandToAll: another device's register map can give a different
        // value.
        sendCommand(new SetImpulseStepValueNORCommand(channel, stepValueNor));
    }
}
