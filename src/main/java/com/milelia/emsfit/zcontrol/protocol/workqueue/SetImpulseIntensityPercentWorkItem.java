package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseIntensityPercentCommand;

/**
 * Sets one channel's intensity on the connected devices, as ZProgramMode loads its program; the
 * register map of this item's device then queues the step values that change.
 */
public class SetImpulseIntensityPercentWorkItem extends CommandWorkItem {
    private final Channel channel;
    private final int percent;

    public SetImpulseIntensityPercentWorkItem(BleDevice device, Channel channel, int percent) {
        super(device);
        this.channel = channel;
        this.percent = percent;
    }

    @Override
    public void doWork() throws Exception {
        // Unlike the step-value items, which use sendCommand, this goes to every connected device;
        // only this item's device's map then queues step values.
        sendCommandToAll(new SetImpulseIntensityPercentCommand(channel, percent));
    }
}
