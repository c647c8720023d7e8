/*
 * Builds a loading dialog entirely in code: a vertical, centred box on a translucent dark rounded
 * background, holding a spinner and a hidden white message line. The window's own background is
 * made transparent, so only the rounded box shows, and touches outside the box do not close it.
 * Until setMessage fills and reveals the message line, only the spinner shows.
 */
package com.renvetix.lsxlibrary.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * A small modal box with a spinning indicator and an optional message, shown while work runs.
 * Touches outside it do not close it.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTv_message;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = LSXPublicUtils.dip2px(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB: an alpha of 0xCC (204 of 255) leaves the black box about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(LSXPublicUtils.dip2px(context, 8));
        box.setBackground(background);

        box.addView(new ProgressBar(context));

        mTv_message = new TextView(context);
        mTv_message.setTextColor(Color.WHITE);
        // Half the box padding, 10dp, separates the text from the spinner.
        mTv_message.setPadding(0, padding / 2, 0, 0);
        // GONE rather than INVISIBLE, so the empty line takes no space until setMessage shows it.
        mTv_message.setVisibility(TextView.GONE);
        box.addView(mTv_message);

        setContentView(box);
        // Without this, the dialog's default window background would show around the rounded
        // corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the given string resource under the indicator.
     */
    public void setMessage(int resId) {
        mTv_message.setText(resId);
        mTv_message.setVisibility(TextView.VISIBLE);
    }
}
