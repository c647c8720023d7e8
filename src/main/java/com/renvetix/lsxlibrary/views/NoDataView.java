/*
 * Centred LinearLayout that adds one grey TextView with a fixed text and 30dp padding on every
 * side. It has no setter, so the text can only change by editing this code.
 */
package com.renvetix.lsxlibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * Placeholder shown in place of an empty list.
 */
public class NoDataView extends LinearLayout {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = LSXPublicUtils.dip2px(context, 30);
        TextView text = new TextView(context);
        text.setText("暂无数据");
        text.setTextColor(Color.GRAY);
        text.setPadding(padding, padding, padding, padding);
        addView(text);
    }
}
