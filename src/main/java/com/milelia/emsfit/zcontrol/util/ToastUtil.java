/*
 * Shows short toasts. showToast and cancelToast share one Toast built on the application context,
 * while the info overloads create a separate toast on the given context on each call.
 */
package com.milelia.emsfit.zcontrol.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.milelia.emsfit.base.BaseApplication;

/**
 * Toast工具类，对Toast做了简单封装。
 */
public final class ToastUtil {
    /**
     * Shared toast reused by both showToast overloads; it is created lazily on first use and never
     * reset to null.
     */
    private static Toast mToast;

    /**
     * 显示短时Toast
     *
     * @param text    显示内容
     */
    public static void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            // Reusing the existing toast updates its text and duration instead of creating a new
            // toast for each message.
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 显示短时Toast
     *
     * @param textID  显示内容Id
     */
    public static void showToast(int textID) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), textID, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(textID);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 取消显示的Toast消息
     */
    public static void cancelToast() {
        // Only the shared toast is cancelled; toasts shown through info are not tracked.
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void info(Activity activity, int textID) {
        Toast.makeText(activity, textID, Toast.LENGTH_SHORT).show();
    }

    public static void info(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void info(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
