package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the Android-BLE library's read callback, called on the main thread.
 */
public abstract class BleReadCallback<T> {

    /**
     * The characteristic was read; its value is the device's answer.
     */
    public void onReadSuccess(BluetoothGattCharacteristic characteristic) {
    }
}
