package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.SetSyncPriCommand;

/**
 * Sets the sync period of the connected devices; the screens send it as their heartbeat.
 */
public class SetSyncPriWorkItem extends CommandWorkItem {
    private final int priMsec;

    public SetSyncPriWorkItem(BleDevice device, int priMsec) {
        super(device);
        this.priMsec = priMsec;
    }

    @Override
    public void doWork() throws Exception {
        // The period goes unchanged to every connected device.
        sendCommandToAll(new SetSyncPriCommand(priMsec));
    }
}
