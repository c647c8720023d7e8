/*
 * Clips everything the children draw to a rectangle with rounded corners. onSizeChanged rebuilds
 * the path, so it follows the current size. dispatchDraw applies the clip only around the
 * children's drawing, so the layout's own background, drawn before dispatchDraw, is not clipped.
 */
package com.renvetix.lsxlibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * RelativeLayout that clips its children to a rectangle with rounded corners (8dp radius).
 */
public class RoundLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final float radius;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = LSXPublicUtils.dip2px(context, 8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving first and then restoring to that exact count keeps the clip from affecting
        // anything drawn after the children.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
