package com.milelia.emsfit.constant;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.util.DeviceTypeEnum;

/**
 * App-wide state shared by the screens and the Bluetooth code.
 */
public class Constant {
    /**
     * The connected EMS device; null while none is connected.
     */
    public static BleDevice bleDevice;
    /**
     * Type of the connected device, taken from its name; EIGHT until a device connects.
     */
    public static DeviceTypeEnum DEVICE_TYPE = DeviceTypeEnum.EIGHT;
    /**
     * Battery level of the connected device, in percent.
     */
    public static int bat;
    /**
     * Ids of the courses finished while the device stays connected, each between two "å".
     */
    public static String finalCourses = "";
    /**
     * The scene chosen on the fit page; its parameter is the program sent to the device.
     */
    public static SceneBean sceneBean;
    /**
     * Whether the home screen shows the safety reminder the user must accept.
     */
    public static boolean isShowWarnDialog = true;
}
