/*
 * Work item that sends a new ResetEMSCommand through sendCommandToAll each time it runs; the given
 * device is set on the command before sending.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.ResetEMSCommand;

/**
 * Resets the connected devices.
 */
public class ResetEMSWorkItem extends CommandWorkItem {

    public ResetEMSWorkItem(BleDevice device) {
        super(device);
    }

    @Override
    public void doWork() throws Exception {
        sendCommandToAll(new ResetEMSCommand());
    }
}
