// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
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
