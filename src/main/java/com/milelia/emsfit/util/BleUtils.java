/*
 * Funnels Bluetooth LE work through one lazily created instance that holds a shared Ble client,
 * configured with fixed service and write characteristic UUIDs, plus a WorkQueue started on
 * creation. Scanning reports matching devices and the end of a scan as EventNotifyHelper codes,
 * and a successful connect starts notifications. Each notification is parsed as a battery reading
 * into Constant.bat and shown on HomeActivity when it is on top. Writes go to every connected
 * device, each blocking the caller until its write callback fires or one second passes, and read
 * replies become UI notifications line by line.
 */
package com.milelia.emsfit.util;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.L;
import cn.com.heaton.blelibrary.ble.callback.BleConnCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

import com.milelia.emsfit.R;
import com.milelia.emsfit.activity.HomeActivity;
import com.milelia.emsfit.base.BaseApplication;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.zcontrol.protocol.workqueue.WorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.WorkQueue;
import com.milelia.emsfit.zcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.xutils.common.util.LogUtil;

/**
 * 蓝牙工具类，同一管理所有蓝牙操作
 */
public class BleUtils {

    /**
     * Volatile because the write callback may set it on another thread while writeData polls it on
     * the caller's; one flag is shared by every write.
     */
    private static volatile boolean bleWriteSuccess = true;

    private static BleUtils bleUtils;

    /**
     * The first call creates the instance, which runs initBle; later calls return that same
     * object.
     */
    public static BleUtils getInstance() {
        if (null == bleUtils) {
            bleUtils = new BleUtils();
        }//if
        return bleUtils;
    }//getInstance

    private static String TAG = "BleUtils";

    /**
     * Static, so the configured client outlives any instance; initBle builds it only while it is
     * still null.
     */
    private static Ble<BleDevice> mBle;

    private static WorkQueue _workQueue;
    /**
     * Ticks per second for start's timer: 1000 / 14 is 71 ms in integer division.
     */
    private static final int FPS = 14;

    private BleUtils() {
        initBle();
    }

    /**
     * Builds the client with auto-connect off, three retries after a failed connect, a 10 s
     * connect timeout and a 12 s scan period; the work queue is created and started on every call,
     * unlike the client.
     */
    private Ble<BleDevice> initBle() {
        _workQueue = new WorkQueue(BaseApplication.getCurrentContext());
        _workQueue.start();
        if (mBle == null) {
            mBle = Ble.options()
                    .setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                    .setThrowBleException(true)
                    .setAutoConnect(false).setConnectFailedRetryCount(3)
                    .setConnectTimeout(10 * 1000).setScanPeriod(12 * 1000)
                    .setUuid_service(UUID.fromString("0000fe50-0000-1000-8000-00805f9b34fb"))
                    .setUuid_write_cha(UUID.fromString("0000fe51-0000-1000-8000-00805f9b34fb"))
                    .create(BaseApplication.getInstance());

        }//if


        return mBle;
    }//initBle

    //-region 蓝牙基本功能-----------------------------------------------------------------------------------------------------------------------------------------------------------------

    public boolean isScanning() {
        // This and the checks below return false rather than throw when no client exists.
        if (mBle != null)
            return mBle.isScanning();
        return false;
    }

    public void stopScan() {
        if (mBle != null)
            mBle.stopScan();
    }

    public boolean isSupportBle() {

        if (mBle != null)
            return mBle.isSupportBle(BaseApplication.getInstance());
        return false;
    }

    public boolean isBleEnable() {
        if (mBle != null)
            return mBle.isBleEnable();
        return false;
    }


    //扫描结果回调
    BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            if (mBle != null) {
                String name = device.getBleName();
                L.d(TAG, name + ": " + rssi);
                // Keeps only devices whose name contains "TZLJ" or "EMS", matched
                // case-sensitively; null or empty names are skipped, and each match is posted as
                // 1233 with the device and its signal strength.
                if (name != null && name.length() > 0 && (name.contains("TZLJ") || name.contains("EMS"))) {
                    // Posted while holding the library's locker, the same lock sendData and
                    // readData hold while writing or reading.
                    synchronized (mBle.getLocker()) {
                        // device found
                        EventNotifyHelper.getInstance().postNotification(1233, device, rssi);
                    }
                }
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // Code 1232 goes out each time the scan stops.
            L.e(TAG, "onStop: ");
            // scan stopped
            EventNotifyHelper.getInstance().postNotification(1232);
        }
    };
    //endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //-region 链接状态监听-----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private BleNotiftCallback<BleDevice> bleNotiftCallback = new BleNotiftCallback<BleDevice>() {
        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            L.e(TAG, "onChanged==uuid:" + uuid.toString());
            L.e(TAG, "onChanged==address:" + device.getBleAddress());
            L.e(TAG, "onChanged==data:" + Arrays.toString(characteristic.getValue()));
            LogUtil.i("dev---------------result:" + PublicUtils.toHexString(characteristic.getValue()));
            // Takes hex characters 10 to 13 of the value and parses them as one base-16 number; if
            // the hex form is shorter than 14 characters, substring throws.
            String result = PublicUtils.toHexString(characteristic.getValue()).substring(10, 14);
            int intResult = Integer.parseInt(result, 16);
            LogUtil.i("dev----------------十进制：" + intResult);
            // Maps the reading to a percentage between 0 and 100, e.g. 2000 gives 4800 - 3600 =
            // 1200, / 4.8 = 250, capped to 100. Readings below 1500 give 0.
            Constant.bat = Math.max(Math.min((int) (((int) (intResult * 2.4) - 3600) / 4.8), 100), 0);
            LogUtil.i("dev------------剩余电量：" + Constant.bat);
            Activity activity = ActivityManager.getTopActivity();
            // getLocalClassName drops the application package, so this matches only when
            // HomeActivity itself is on top; other screens see the value only through
            // Constant.bat.
            if (activity.getLocalClassName().equals("activity.HomeActivity")) {
                ((HomeActivity) activity).setBattery(Constant.bat + "%");
            }//if
        }//onChanged
    };

    /**
     * Posts 1236 when no client exists, the same code a connect exception sends, so listeners
     * treat both alike.
     */
    public void connectDevice(final BleDevice device) {
        if (mBle != null)
            mBle.connect(device, connectCallback);
        else
            EventNotifyHelper.getInstance().postNotification(1236);
    }

    private BleConnCallback<BleDevice> connectCallback = new BleConnCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {
            // Notifications start before 1235 is posted, so battery readings may follow at once; a
            // device still connecting posts 1234, and any other state posts 1238.
            if (device.isConnected()) {
                mBle.startNotify(device, bleNotiftCallback);//连接成功开启监听
                EventNotifyHelper.getInstance().postNotification(1235, device);
                L.e(TAG, "onConnectionChanged: " + device.isConnected());
            } else if (device.isConnectting()) {
                EventNotifyHelper.getInstance().postNotification(1234, device);
                L.e(TAG, "onConnectionChanged: " + device.isConnectting());
            } else {
                L.e(TAG, "onConnectionChanged: " + device.isConnected());
                EventNotifyHelper.getInstance().postNotification(1238, device);
            }
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            EventNotifyHelper.getInstance().postNotification(1236);
            L.e(TAG, "onConnectException: " + errorCode);
        }
    };//connectCallback

    /**
     * Posts 1238 right after asking for the disconnect, without waiting for the connection
     * callback; 1239 means there was no client.
     */
    public void disconnectDevice(final BleDevice device) {
        if (mBle != null) {
            mBle.disconnect(device);
            EventNotifyHelper.getInstance().postNotification(1238, device);

        } else EventNotifyHelper.getInstance().postNotification(1239);
    }

    //endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //-region 蓝牙收发数据-----------------------------------------------------------------------------------------------------------------------------------------------------------------

    public ArrayList<BleDevice> getConnetedDevices() {
        // Returns null, not an empty list, when there is no client.
        if (mBle != null) {
            return mBle.getConnetedDevices();
        }
        return null;
    }

    /**
     * The device argument is only checked for null; the bytes go to every connected device. With
     * no client or no connected list, nothing is sent and no toast is shown.
     */
    public void sendData(final BleDevice device, final byte[] data) {


        if (data == null) {
            ToastUtil.showToast("发送数据为空");
            L.e(TAG, "sendData: data == null");
            return;//if
        }
        if (device == null) {
            ToastUtil.showToast("请选择设备");
            Log.e(TAG, "sendData: device == null");
            return;
        }


        if (mBle != null) {
            // The locker stays held across all writes, and each may block up to one second, so
            // three connected devices can hold it for about three seconds.
            synchronized (mBle.getLocker()) {
                List<BleDevice> connetedDevices = mBle.getConnetedDevices();
                if (connetedDevices == null) return;
                for (BleDevice bleDevice : connetedDevices) {

                    writeData(bleDevice, data);

                }
            }
        }
    }//sendData

    /**
     * Blocks the calling thread, polling every 10 ms, until onWriteSuccess sets the flag or one
     * second passes. If the write is refused and no callback comes, the call still waits the full
     * second.
     */
    public void writeData(final BleDevice device, final byte[] data) {
        // Cleared before write(), so a callback that fires at once is not overwritten.
        bleWriteSuccess = false;
        boolean suc = mBle.write(device, data, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                L.d(TAG, "onWriteSuccess");
                bleWriteSuccess = true;

            }
        });
        if (!suc) {
            L.d(TAG, "writeData Fail: " + suc);
        }
        // wait up to one second for the write confirmation
        long old = System.currentTimeMillis();
        while (!bleWriteSuccess) {
            if (old + 1000 > System.currentTimeMillis()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            } else {
                break;
            }
        }
    }

    /**
     * The device argument is not used; every connected device is read.
     */
    public void readData(BleDevice device) {
        if (mBle != null) {
            synchronized (mBle.getLocker()) {
                List<BleDevice> connetedDevices = mBle.getConnetedDevices();
                if (connetedDevices == null) return;
                for (BleDevice bleDevice : connetedDevices) {
                    redData(bleDevice);
                }
            }
        }
    }//readData

    private void redData(BleDevice bleDevice) {
        boolean suc = mBle.read(bleDevice, new BleReadCallback<BleDevice>() {
            @Override
            public void onReadSuccess(BluetoothGattCharacteristic characteristic) {
                super.onReadSuccess(characteristic);
                byte[] values = characteristic.getValue();
                // Bytes are decoded with the platform default charset, and an empty reply posts
                // nothing.
                String value = new String(values);
                L.d(TAG, "onReadSuccess: " + value);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                notifyData(value);

            }
        });
        if (!suc) {
            L.d(TAG, "redData Fail: " + suc);
        }
    }

    /**
     * Splits the reply on CRLF and classifies each line in order: containing OK in any case posts
     * 20, so a line with both OK and ERROR counts as OK; ERROR in any case posts 25; the
     * case-sensitive "Not Started" shows a toast; every other line posts 21.
     */
    private void notifyData(String readData) {
        String[] split = readData.split("\r\n");
        for (String data : split) {

            if (data != null && data.toUpperCase().contains("OK")) {
                EventNotifyHelper.getInstance().postUiNotification(20, data);
            } else if (data != null && data.toUpperCase().contains("ERROR")) {
                EventNotifyHelper.getInstance().postUiNotification(25, data);
            } else if (data != null && data.contains("Not Started")) {
                ToastUtil.showToast(BaseApplication.getCurrentContext().getString(R.string.Device_again_later));
                L.d(TAG, "notifyData Fail: " + data);
            } else {
                EventNotifyHelper.getInstance().postUiNotification(21, data);
            }
        }
    }//notifyData

    //endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------------------------------------------------------------------

    private Timer timer = null;
    /**
     * Created with no Looper argument, so it posts to the thread that first calls getInstance, and
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();

    public void startScan() {
        if (mBle != null) {
            mBle.startScan(scanCallback);
        }
    }

    /**
     * Calls stop first so only one timer runs; a cancelled Timer cannot be scheduled again, hence
     * a new one each time.
     */
    public void start() {
        stop();
        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };

        // Fires at once and then every 71 ms, about 14 times a second, each tick posting a
        // Runnable to handler.
        timer.schedule(timerTask, 0, 1000 / FPS);
    }//start

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }//stop

    /**
     * 添加任务
     *
     * @param workItem
     */
    public void addWorkItem(WorkItem workItem) {
        // Serialises adds on this instance, not on the library locker that sendData and readData
        // take.
        synchronized (this) {
            _workQueue.add(workItem);
        }//synchronized
    }//addWorkItem

    /**
     * Disconnects each connected device and posts 1238 for each, as disconnectDevice does for one.
     */
    public void disconnectAllDevices() {
        List<BleDevice> deviceList = getConnetedDevices();
        for (BleDevice device : deviceList) {
            if (mBle != null) {
                mBle.disconnect(device);
                EventNotifyHelper.getInstance().postNotification(1238, device);

            } else
                EventNotifyHelper.getInstance().postNotification(1239);
        }//for
    }//disconnectAllDevices
}//BleUtils
