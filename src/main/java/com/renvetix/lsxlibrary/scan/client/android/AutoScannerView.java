/*
 * Overlays the scan frame read from the camera manager: four mask rectangles dim everything
 * outside it, eight green bars form its corner marks, and a thin green line moves down through it.
 * Sizes are set in dp once, in the constructor, and converted to pixels. Each onDraw schedules the
 * next redraw of the frame area, so the line keeps moving for as long as the view is drawn.
 * Nothing is drawn until setCameraManager has been called.
 */
package com.renvetix.lsxlibrary.scan.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

/**
 * Drawn over the camera preview: darkens everything outside the scan frame, marks the frame's
 * corners, and moves a line down through the frame while scanning.
 */
public class AutoScannerView extends View {

    /**
     * 16 ms between redraws gives about 62 line steps a second.
     */
    private static final long FRAME_DELAY_MS = 16L;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineStep;
    private CameraManager cameraManager;
    /**
     * -1 lies above any frame top, so the first draw moves the line to the frame's top edge.
     */
    private int lineTop = -1;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with alpha 0x60 of 0xFF, so the preview stays visible but dimmed.
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(Color.GREEN);
        linePaint.setColor(Color.GREEN);
        cornerLength = LSXPublicUtils.dip2px(context, 20);
        cornerWidth = LSXPublicUtils.dip2px(context, 4);
        lineStep = LSXPublicUtils.dip2px(context, 3);
    }

    /**
     * The scan frame is read from cameraManager; nothing is drawn until it is set.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        // The top and bottom bands span the full width, and the side strips only span the frame's
        // height, so the four rectangles never overlap.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Corner marks, each an L of two bars.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, cornerPaint);

        // The scan line starts again at the top after reaching the bottom.
        if (lineTop < frame.top || lineTop + lineStep > frame.bottom) {
            lineTop = frame.top;
        }
        // The line is lineStep / 2 + 1 pixels thick, 5.5 for a step of 9. It is inset by
        // cornerWidth so it stays inside the vertical corner bars.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + lineStep / 2f + 1, linePaint);
        lineTop += lineStep;

        // Only the frame area is invalidated, since the mask and corners outside it never change
        // between frames.
        postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
