package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetENCommand;

/**
 * Switches the channels of the connected devices on and off by a CH status mask (e.g. CH.ALLON,
 * CH.ALLOFF, CH.getStatus()).
 */
public class SetENWorkItem extends CommandWorkItem {
    private final int channelStatus;

    public SetENWorkItem(BleDevice device, int channelStatus) {
        super(device);
        this.channelStatus = channelStatus;
    }

    @Override
    public void doWork() throws Exception {
        // The mask goes unchanged to every connected device; observers see only this item's
        // device.
        sendCommandToAll(new SetENCommand(channelStatus));
    }
}
