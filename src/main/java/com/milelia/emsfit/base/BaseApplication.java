/*
 * Application entry point. onCreate sets library constants, keeps static references to itself,
 * creates a main-looper handler, subscribes to several numeric event ids on EventNotifyHelper and
 * registers with the WeChat SDK. Event 1235 carries a BleDevice: the device is stored in
 * Constant.bleDevice, and its name prefix selects DEVICE_TYPE. For EIGHT_BTA devices two commands
 * are sent on a background thread and a repeating send is scheduled on the private handler. Event
 * 1238 tells FitDetailsActivity about the disconnect when it is the top activity, then clears the
 * stored device and course string. The repeating send keeps rescheduling after a disconnect but
 * sends nothing while no device is stored.
 */
package com.milelia.emsfit.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.multidex.MultiDex;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.renvetix.lsxlibrary.base.LSXBaseApplication;
import com.renvetix.lsxlibrary.constant.LSXConstant;
import com.milelia.emsfit.activity.FitDetailsActivity;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.milelia.emsfit.util.PublicUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.xutils.common.util.LogUtil;

public class BaseApplication extends LSXBaseApplication implements EventNotifyHelper.NotificationCenterDelegate {

    /**
     * Set in onCreate; null before that.
     */
    public static volatile Handler applicationHandler = null;

    private static BaseApplication mApplication;
    private static Context mContext;

    private IWXAPI api;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so the value is already in place while the base
        // application's onCreate runs.
        LSXConstant.UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
        super.onCreate();
        mApplication = this;
        mContext = this;
        applicationHandler = new Handler(getMainLooper());
        MultiDex.install(this);
        initEventObserver();
        registerWeChat();

        // Assigned after super.onCreate, so any read of THEME_COLOR during the base onCreate sees
        // the previous value.
        LSXConstant.THEME_COLOR = "#282829";
    }

    public static Context getCurrentContext() {
        return mContext;
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == 1235) {
            final BleDevice device = (BleDevice) args[0];
            Constant.bleDevice = device;
            // Example: a name starting "EMS08" selects EIGHT_BTA and one starting "EMS04" selects
            // FOUR. Any other name falls back to EIGHT.
            if (device.getBleName().startsWith("EMS08")) {
                Constant.DEVICE_TYPE = DeviceTypeEnum.EIGHT_BTA;
            } else if (device.getBleName().startsWith("EMS04")) {
                Constant.DEVICE_TYPE = DeviceTypeEnum.FOUR;
            } else {
                Constant.DEVICE_TYPE = DeviceTypeEnum.EIGHT;
            }
            if (Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT_BTA) {
                // Both commands go out on one worker thread, in this order, off the main thread.
                new Thread(() -> {
                    BleUtils instance = BleUtils.getInstance();
                    instance.sendData(device, PublicUtils.toByteArray("36000100020102C9"));
                    instance.sendData(device, PublicUtils.toByteArray("36000100020010C9"));
                }).start();

                // Starts the periodic send 1.5 s later, only for EIGHT_BTA devices; a chain left
                // from an earlier connect is dropped first, so only one runs.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1500);
            }
        } else if (id == 1238) {
            // The top activity is matched by class name before the cast, so the cast runs only
            // when the top activity is a FitDetailsActivity.
            if (FitDetailsActivity.class.getName().equals(ActivityManager.getTopActivity().getClass().getName())) {
                ((FitDetailsActivity) ActivityManager.getTopActivity()).bleDeviceDisconnect();
            }
            Constant.finalCourses = "";
            Constant.bleDevice = null;
            LogUtil.i("lsx----------------断开连接：" + Arrays.toString(args));
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        removeEventObserver();
    }

    private void registerWeChat() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver stays registered for the app's lifetime. Each refresh broadcast registers
        // the app id with WeChat again.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void initEventObserver() {
        EventNotifyHelper.getInstance().addObserver(this, 1234);
        EventNotifyHelper.getInstance().addObserver(this, 1235);
        EventNotifyHelper.getInstance().addObserver(this, 1236);
        EventNotifyHelper.getInstance().addObserver(this, 1237);
        EventNotifyHelper.getInstance().addObserver(this, 1233);
        EventNotifyHelper.getInstance().addObserver(this, 1232);
        EventNotifyHelper.getInstance().addObserver(this, 1238);
    }

    private void removeEventObserver() {
        EventNotifyHelper.getInstance().removeObserver(this, 1234);
        EventNotifyHelper.getInstance().removeObserver(this, 1235);
        EventNotifyHelper.getInstance().removeObserver(this, 1236);
        EventNotifyHelper.getInstance().removeObserver(this, 1237);
        EventNotifyHelper.getInstance().removeObserver(this, 1233);
        EventNotifyHelper.getInstance().removeObserver(this, 1232);
        EventNotifyHelper.getInstance().removeObserver(this, 1238);
    }

    /**
     * 蓝牙任务：每10秒向已连接设备发送一次指令
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the first tick, 1.5 s after connect; it sends once and hands over to
            // message 2, which re-posts itself every 10 s. Example: connect at 0 s gives sends at
            // 1.5 s, 11.5 s, 21.5 s and so on.
            if (msg.what == 1) {
                LogUtil.i("lsx--------------循环监听：");
                // The device is read fresh on every tick, so after event 1238 clears it the chain
                // keeps running but sends nothing.
                if (Constant.bleDevice != null) {
                    new Thread(() -> BleUtils.getInstance().sendData(Constant.bleDevice, PublicUtils.toByteArray("36000108010000C9"))).start();
                }
                handler.sendEmptyMessageDelayed(2, 10 * 1000);
            } else if (msg.what == 2) {
                if (Constant.bleDevice != null) {
                    new Thread(() -> BleUtils.getInstance().sendData(Constant.bleDevice, PublicUtils.toByteArray("36000108010000C9"))).start();
                }
                handler.sendEmptyMessageDelayed(2, 10 * 1000);
            }
        }
    };
}
