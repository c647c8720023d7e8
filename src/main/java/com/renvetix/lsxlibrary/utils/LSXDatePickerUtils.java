package com.renvetix.lsxlibrary.utils;

import android.app.Activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Date and time picker dialogs.
 */
public class LSXDatePickerUtils {

    /**
     * Shows a picker starting at the current time.
     *
     * @param type which columns to show: year, month, day, hours, minutes, seconds
     * @param listener gets the chosen date when the picker is confirmed
     */
    public static void showDataPicker(Activity mContext, boolean[] type, OnTimeSelectListener listener) {
        // A new picker is built on each call; with no date set, it opens at the current time.
        new TimePickerBuilder(mContext, listener)
                .setType(type)
                .build()
                .show();
    }
}
