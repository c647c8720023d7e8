// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry here serves;
// not the real library. Only what this app calls.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

/**
 * Stand-in for the Android-BLE library's log helper (cn.com.heaton.blelibrary.ble.L).
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
