// Stand-in for the EMS training suit, a Bluetooth LE device that can't be had here.
package standin.ems;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the EMS training suit's control box, a Bluetooth LE device: the BLE library
 * stand-in (cn.com.heaton.blelibrary.ble.Ble) scans, connects and writes to it.
 * <p>
 * The devices come from the system property {@value #DEVICES_PROPERTY}: a comma-separated list of
 * NAME@ADDRESS, read once on first use; by default {@value #DEFAULT_DEVICES}. Each device
 * advertises while it is not connected, keeps every frame written to it in order and can raise a
 * notification on its characteristic.
 */
public class EmsDevice {

    public static final String DEVICES_PROPERTY = "standin.ems.devices";
    public static final String DEFAULT_DEVICES = "EMS08-3A51@C0:4E:30:08:3A:51,EMS04-7B20@C0:4E:30:04:7B:20";
    /**
     * Signal strength the devices are heard at.
     */
    public static final int RSSI = -60;

    private static List<EmsDevice> devices;

    private final String name;
    private final String address;
    private final List<byte[]> frames = new ArrayList<>();
    private volatile boolean connected;
    private volatile byte[] value = new byte[0];
    private volatile Consumer<byte[]> notifyListener;
    private volatile Runnable linkLossListener;

    private EmsDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * Every device of the setting, in its order.
     */
    public static synchronized List<EmsDevice> all() {
        if (devices == null) {
            devices = new ArrayList<>();
            for (String entry : System.getProperty(DEVICES_PROPERTY, DEFAULT_DEVICES).split(",")) {
                String[] parts = entry.trim().split("@");
                devices.add(new EmsDevice(parts[0], parts[1]));
            }
        }
        return devices;
    }

    /**
     * The device whose name starts with the given text (e.g. "EMS08"), or null.
     */
    public static EmsDevice find(String name) {
        for (EmsDevice device : all()) {
            if (device.name.startsWith(name)) {
                return device;
            }
        }
        return null;
    }

    public static EmsDevice byAddress(String address) {
        for (EmsDevice device : all()) {
            if (device.address.equals(address)) {
                return device;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A connected device no longer advertises.
     */
    public boolean isAdvertising() {
        return !connected;
    }

    /**
     * Advertising data: the flags and the complete local name.
     */
    public byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[5 + n.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (n.length + 1);
        record[4] = 0x09;
        System.arraycopy(n, 0, record, 5, n.length);
        return record;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
        notifyListener = null;
        linkLossListener = null;
    }

    /**
     * Set by the central when it connects: told when the device drops the link on its own.
     */
    public void setLinkLossListener(Runnable listener) {
        linkLossListener = listener;
    }

    /**
     * The device drops the link by itself (switched off, out of range); the central hears of it.
     */
    public void dropLink() {
        Runnable listener = linkLossListener;
        disconnect();
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * Takes one written frame; false when the link is down.
     */
    public boolean write(byte[] frame) {
        if (!connected) {
            return false;
        }
        synchronized (frames) {
            frames.add(frame.clone());
        }
        return true;
    }

    /**
     * Every frame written so far, oldest first.
     */
    public List<byte[]> getFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /**
     * Current value of the characteristic, as a read returns it.
     */
    public byte[] read() {
        return value;
    }

    /**
     * Set by the central when it enables notifications.
     */
    public void setNotifyListener(Consumer<byte[]> listener) {
        notifyListener = listener;
    }

    /**
     * Puts the value on the characteristic and notifies the central, if it listens.
     */
    public void raiseNotification(byte[] value) {
        this.value = value.clone();
        Consumer<byte[]> listener = notifyListener;
        if (connected && listener != null) {
            listener.accept(this.value);
        }
    }

    /**
     * Notifies a battery reading: a status frame (channel 0, register 0x01) with the reading in
     * bytes 5 and 6, big-endian.
     */
    public void notifyBattery(int reading) {
        raiseNotification(new byte[]{0x36, 0x00, 0x01, 0x00, 0x00, (byte) (reading >> 8), (byte) reading, (byte) 0xC9});
    }
}
