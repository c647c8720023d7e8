/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves; not
 * the real library. Only what this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date chosen in a time picker.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
