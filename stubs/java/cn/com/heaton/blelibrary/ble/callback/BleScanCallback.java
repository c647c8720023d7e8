// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for the Android-BLE library's scan callback, called on the main thread.
 */
public abstract class BleScanCallback<T> {

    /**
     * A device was heard, with its signal strength and advertising data.
     */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    /**
     * The scan ended, after its period or through stopScan.
     */
    public void onStop() {
    }
}
