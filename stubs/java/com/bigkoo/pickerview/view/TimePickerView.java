/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves; not
 * the real library. Only what this app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with one wheel per shown column (year, month, day, hours, minutes, seconds), starting
 * at the current time. Confirming reports the chosen date; columns not shown keep the current
 * time's value.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context context;
    private final boolean[] type;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        final NumberPicker year = addWheel(wheels, 0, START_YEAR, END_YEAR, calendar.get(Calendar.YEAR));
        final NumberPicker month = addWheel(wheels, 1, 1, 12, calendar.get(Calendar.MONTH) + 1);
        final NumberPicker day = addWheel(wheels, 2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hours = addWheel(wheels, 3, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutes = addWheel(wheels, 4, 0, 59, calendar.get(Calendar.MINUTE));
        final NumberPicker seconds = addWheel(wheels, 5, 0, 59, calendar.get(Calendar.SECOND));

        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(Calendar.MILLISECOND, 0);
                    chosen.set(year.getValue(), month.getValue() - 1, day.getValue(),
                            hours.getValue(), minutes.getValue(), seconds.getValue());
                    listener.onTimeSelect(chosen.getTime(), wheels);
                })
                .show();
    }

    /**
     * Adds a wheel for column index when type shows it; a hidden column still gets a wheel, not
     * added to the dialog, so its value stays the current time's.
     */
    private NumberPicker addWheel(LinearLayout wheels, int index, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (type[index]) {
            wheels.addView(picker);
        }
        return picker;
    }
}
