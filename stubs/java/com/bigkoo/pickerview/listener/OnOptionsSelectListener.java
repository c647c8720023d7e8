/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves; not
 * the real library. Only what this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the positions chosen in an options picker; a one-column picker reports 0 for the
 * second and third column.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
