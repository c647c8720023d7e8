// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the Android-BLE library's write callback, called on the main thread.
 */
public abstract class BleWriteCallback<T> {

    /**
     * The device confirmed the write; the characteristic holds the written value.
     */
    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic);
}
