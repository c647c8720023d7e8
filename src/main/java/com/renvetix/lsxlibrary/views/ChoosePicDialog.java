/*
 * Builds its bottom sheet in code: three centred text rows stacked in a white vertical
 * LinearLayout, inside a title-less window pinned to the bottom of the screen at full width. A tap
 * on a row first dismisses the dialog and then runs that row's action, which calls the matching
 * listener method. The listener can be set at any time before a tap, because each action reads the
 * field only when clicked.
 */
package com.renvetix.lsxlibrary.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetix.lsxlibrary.my_interface.LSXOnChoosePictureListener;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * Bottom sheet offering to take a photo, pick one from the gallery, or cancel. Each choice closes
 * the dialog and is reported to the listener.
 */
public class ChoosePicDialog extends Dialog {

    private LSXOnChoosePictureListener onChoosePictureListener;

    public ChoosePicDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // With no listener set, a tap only closes the dialog.
        sheet.addView(option(context, "拍照", v -> {
            if (onChoosePictureListener != null) {
                onChoosePictureListener.onCamera();
            }
        }));
        sheet.addView(option(context, "从相册选择", v -> {
            if (onChoosePictureListener != null) {
                onChoosePictureListener.onGallery();
            }
        }));
        sheet.addView(option(context, "取消", v -> {
            if (onChoosePictureListener != null) {
                onChoosePictureListener.onCancel();
            }
        }));
        setContentView(sheet);

        Window window = getWindow();
        // A transparent window background removes the default dialog frame, so only the white
        // sheet shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView option(Context context, String text, final View.OnClickListener onChosen) {
        int padding = LSXPublicUtils.dip2px(context, 15);
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.DKGRAY);
        option.setGravity(Gravity.CENTER);
        option.setPadding(padding, padding, padding, padding);
        // dismiss runs before the row's action, so the dialog is already closing when the listener
        // is called.
        option.setOnClickListener(v -> {
            dismiss();
            onChosen.onClick(v);
        });
        return option;
    }

    public void setOnChoosePictureListener(LSXOnChoosePictureListener onChoosePictureListener) {
        this.onChoosePictureListener = onChoosePictureListener;
    }
}
