/*
 * Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker), which no registry
 * here serves; not the real library. Only what this app calls.
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Opens PhotoPickerActivity; start it for a result, which carries the chosen image paths as an
 * ArrayList of String under PhotoPickerActivity.EXTRA_RESULT ("select_result").
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    /**
     * Whether a camera tile is offered; this stand-in has none, so the value is only kept.
     */
    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * Paths shown as already chosen when the picker opens.
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, paths);
    }

    /**
     * Most images that can be chosen in MULTI mode.
     */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }
}
