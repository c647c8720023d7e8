// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for the Android-BLE library's connection callback, called on the main thread.
 */
public abstract class BleConnCallback<T> {

    /**
     * The device's connection state changed (connecting, connected or disconnected).
     */
    public abstract void onConnectionChanged(T device);

    /**
     * A connection attempt failed.
     */
    public void onConnectException(T device, int errorCode) {
    }
}
