package com.renvetix.lsxlibrary.scan.client.android;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera while a scan screen is in front: opens it, runs the preview into a
 * surface, hands out single preview frames, and knows where the scan frame sits on the screen.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera and reads its preview size. The preview is turned 90 degrees for the
     * portrait scan screen; frames keep the camera's own orientation.
     */
    public void openDriver() {
        // Camera.open() with no id takes the first back-facing camera and returns null when there
        // is none.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where the camera supports it; other cameras keep their
        // default mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // This is the camera's default preview size, since nothing here changes it; every frame
        // has this size.
        Camera.Size size = parameters.getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Only the on-screen preview turns; frames stay in camera orientation, which is how decode
        // reads them.
        camera.setDisplayOrientation(90);
    }

    /**
     * Shows the preview in holder's surface.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /**
     * Asks for the next preview frame, delivered once to callback as NV21 bytes of
     * getPreviewWidth() x getPreviewHeight().
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        camera.setOneShotPreviewCallback(callback);
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void closeDriver() {
        // Cleared first, so a pending one-shot frame is not delivered after release.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // The instance is not reopened; BaseCaptureActivity makes a new one on each resume.
        camera = null;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * The square scan frame in screen pixels: five eighths of the screen's shorter side, centred.
     */
    public Rect getFramingRect() {
        // Computed once per instance from the display size, so a size change shows only in a new
        // instance.
        if (framingRect == null) {
            Point screen = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
            // Example: on a 1080 x 1920 screen, side is 675, left is 202 and top is 622, in
            // display pixels.
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
