// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the Android-BLE library's notification callback, called on the main thread.
 */
public abstract class BleNotiftCallback<T> {

    /**
     * The device notified a new value of the characteristic.
     */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
