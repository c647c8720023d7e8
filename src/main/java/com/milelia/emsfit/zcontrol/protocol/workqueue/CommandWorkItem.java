package com.milelia.emsfit.zcontrol.protocol.workqueue;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;

import java.io.IOException;

/**
 * Work item that sends commands through BleUtils. After each send the command's observers
 * (DevRegMapObserver) are told, with this item's device set on the command, so the device's
 * register map and step values follow what was sent.
 */
public abstract class CommandWorkItem extends WorkItem {
    private final BleDevice device;

    public CommandWorkItem(BleDevice device) {
        this.device = device;
    }

    /**
     * Sends the command to this item's device only, waiting for its confirmation.
     */
    protected void sendCommand(Command command) throws IOException {
        // Set before the observers run, so they update this device's register map.
        command.setDevice(device);
        BleUtils.getInstance().writeData(device, command.getBytes());
        // Only reached after the write returns; if it throws, observers are not told.
        command.notifyObservers(command);
    }

    /**
     * Sends the command to every connected device, one after another.
     */
    protected void sendCommandToAll(Command command) throws IOException {
        command.setDevice(device);
        // Sent to every device, but observers see only this item's device.
        BleUtils.getInstance().sendData(device, command.getBytes());
        command.notifyObservers(command);
    }
}
