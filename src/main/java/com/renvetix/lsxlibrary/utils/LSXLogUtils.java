/*
 * Passes an info-level message straight to Android's Log.
 */
package com.renvetix.lsxlibrary.utils;

import android.util.Log;

/**
 * Logging helpers.
 */
public class LSXLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
