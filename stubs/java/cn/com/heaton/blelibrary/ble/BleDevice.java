// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble;

import java.io.Serializable;

/**
 * Stand-in for the Android-BLE library's device (cn.com.heaton.blelibrary.ble.BleDevice): a
 * remote device seen by a scan, with its connection state. Serializable, as it travels in an
 * Intent.
 */
public class BleDevice implements Serializable {

    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;

    private final String bleAddress;
    private final String bleName;
    private volatile int connectionState = DISCONNECTED;

    BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnectting() {
        return connectionState == CONNECTING;
    }

    void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }
}
