/*
 * Draws a ring-shaped progress indicator: a full light grey circle as the track, then an
 * accent-coloured arc that starts at the top and sweeps clockwise in proportion to progress out of
 * 100. The constructor sets up both paints once, with a 3dp stroke. setProgress stores the value
 * and invalidates, so onDraw repaints. onDraw rebuilds the oval from the current size and padding
 * on every pass.
 */
package com.renvetix.lsxlibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 100, drawn in the theme's
 * accent colour over a light grey track.
 */
public class CircleProgressView extends View {

    /**
     * Progress is read as a share of this value: 50 gives a sweep of 360 * 50 / 100 = 180 degrees,
     * half the ring.
     */
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = LSXPublicUtils.dip2px(context, 3);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);

        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Falls back to white when the theme defines no accent colour.
        progressPaint.setColor(theme.getColor(0, Color.WHITE));
        // The TypedArray must not be read after it is recycled, so the colour is taken first.
        theme.recycle();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress percent done, 0 to 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half the stroke width to keep
        // the whole line inside the padding.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Android measures angles clockwise from three o'clock, so -90 starts at the top. 360f
        // makes the sweep a float: progress 1 gives 3.6 degrees rather than 3.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
