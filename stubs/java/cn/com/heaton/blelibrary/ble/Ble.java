// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ems.EmsDevice;

/**
 * Stand-in for the Android-BLE library's entry point (cn.com.heaton.blelibrary.ble.Ble). Its radio
 * is the EMS device stand-in (standin.ems.EmsDevice): a scan reports the devices that advertise,
 * connect, write, read and notifications go to and come from them, and a link the device drops is
 * reported to the connection callback. Every callback is posted to the main thread. Whether the
 * phone supports BLE and whether its adapter is on come from Android.
 */
public class Ble<T extends BleDevice> {

    private final Context context;
    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    private final List<T> connectedDevices = new CopyOnWriteArrayList<>();
    private final Map<String, BleConnCallback<T>> connCallbacks = new ConcurrentHashMap<>();
    private final Runnable scanEnd = this::endScan;
    private volatile boolean scanning;
    private BleScanCallback<T> scanCallback;

    private Ble(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public static Options options() {
        return new Options();
    }

    public boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Reports every advertising device, then ends after the scan period.
     */
    @SuppressWarnings("unchecked")
    public void startScan(BleScanCallback<T> callback) {
        handler.removeCallbacks(scanEnd);
        scanCallback = callback;
        scanning = true;
        for (EmsDevice ems : EmsDevice.all()) {
            if (ems.isAdvertising()) {
                T device = (T) new BleDevice(ems.getAddress(), ems.getName());
                byte[] scanRecord = ems.advertisement();
                handler.post(() -> {
                    if (scanning) {
                        callback.onLeScan(device, EmsDevice.RSSI, scanRecord);
                    }
                });
            }
        }
        handler.postDelayed(scanEnd, options.scanPeriod);
    }

    public void stopScan() {
        if (scanning) {
            handler.removeCallbacks(scanEnd);
            scanning = false;
            BleScanCallback<T> callback = scanCallback;
            handler.post(callback::onStop);
        }
    }

    private void endScan() {
        scanning = false;
        scanCallback.onStop();
    }

    /**
     * Reports the device connecting, then connected, or the failure when no such device answers.
     */
    public void connect(T device, BleConnCallback<T> callback) {
        connCallbacks.put(device.getBleAddress(), callback);
        device.setConnectionState(BleDevice.CONNECTING);
        handler.post(() -> callback.onConnectionChanged(device));
        handler.post(() -> {
            EmsDevice ems = EmsDevice.byAddress(device.getBleAddress());
            if (ems == null) {
                device.setConnectionState(BleDevice.DISCONNECTED);
                callback.onConnectException(device, BluetoothGatt.GATT_FAILURE);
                return;
            }
            ems.connect();
            ems.setLinkLossListener(() -> handler.post(() -> lost(device)));
            device.setConnectionState(BleDevice.CONNECTED);
            if (connected(device) == null) {
                connectedDevices.add(device);
            }
            callback.onConnectionChanged(device);
        });
    }

    public void disconnect(T device) {
        T connected = connected(device);
        if (connected == null) {
            return;
        }
        connectedDevices.remove(connected);
        EmsDevice.byAddress(device.getBleAddress()).disconnect();
        connected.setConnectionState(BleDevice.DISCONNECTED);
        device.setConnectionState(BleDevice.DISCONNECTED);
        BleConnCallback<T> callback = connCallbacks.remove(device.getBleAddress());
        handler.post(() -> callback.onConnectionChanged(connected));
    }

    /**
     * The device dropped the link: it is no longer connected and its callback hears so.
     */
    private void lost(T device) {
        T connected = connected(device);
        if (connected == null) {
            return;
        }
        connectedDevices.remove(connected);
        connected.setConnectionState(BleDevice.DISCONNECTED);
        connCallbacks.remove(device.getBleAddress()).onConnectionChanged(connected);
    }

    public void startNotify(T device, BleNotiftCallback<T> callback) {
        EmsDevice.byAddress(device.getBleAddress()).setNotifyListener(
                value -> handler.post(() -> callback.onChanged(device, characteristic(value))));
    }

    /**
     * Writes the data to the device; the confirmation follows on the main thread. False when the
     * device is not connected.
     */
    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        EmsDevice ems = EmsDevice.byAddress(device.getBleAddress());
        if (ems == null || !ems.write(data)) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = characteristic(data);
        handler.post(() -> callback.onWriteSuccess(characteristic));
        return true;
    }

    public boolean read(T device, BleReadCallback<T> callback) {
        EmsDevice ems = EmsDevice.byAddress(device.getBleAddress());
        if (ems == null || !ems.isConnected()) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = characteristic(ems.read());
        handler.post(() -> callback.onReadSuccess(characteristic));
        return true;
    }

    public ArrayList<T> getConnetedDevices() {
        return new ArrayList<>(connectedDevices);
    }

    public Object getLocker() {
        return locker;
    }

    private T connected(BleDevice device) {
        for (T d : connectedDevices) {
            if (d.getBleAddress().equals(device.getBleAddress())) {
                return d;
            }
        }
        return null;
    }

    /**
     * The device's characteristic (the configured write characteristic, which also reads and
     * notifies) holding the value.
     */
    private BluetoothGattCharacteristic characteristic(byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(options.uuid_write_cha,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value);
        return characteristic;
    }

    /**
     * The library's settings. The stand-in's radio connects at once, so only the scan period and
     * the write characteristic change what it does; the rest are kept as given.
     */
    public static class Options {
        boolean logBleExceptions;
        boolean throwBleException;
        boolean autoConnect;
        int connectFailedRetryCount;
        long connectTimeout;
        long scanPeriod;
        UUID uuid_service;
        UUID uuid_write_cha;

        public Options setLogBleExceptions(boolean logBleExceptions) {
            this.logBleExceptions = logBleExceptions;
            return this;
        }

        public Options setThrowBleException(boolean throwBleException) {
            this.throwBleException = throwBleException;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setUuid_service(UUID uuid_service) {
            this.uuid_service = uuid_service;
            return this;
        }

        public Options setUuid_write_cha(UUID uuid_write_cha) {
            this.uuid_write_cha = uuid_write_cha;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context) {
            return new Ble<>(context, this);
        }
    }
}
