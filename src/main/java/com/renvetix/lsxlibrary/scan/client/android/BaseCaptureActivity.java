package com.renvetix.lsxlibrary.scan.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvetix.lsxlibrary.scan.Result;

import org.xutils.common.util.LogUtil;

import java.io.IOException;

/**
 * Base of a QR scan screen. While the screen is resumed the back camera is open and previews into
 * getSurfaceView(); preview frames are decoded one at a time on a worker thread until a code is
 * read, which goes to dealDecode on the main thread. Scanning then rests until reScan() is
 * called.
 */
public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Created anew each time the screen resumes.
     */
    protected CameraManager cameraManager;

    /**
     * Results go through here so that dealDecode and reScan run on the main thread, where
     * cameraOpen and cameraManager change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread, one frame at a time, and reset after each frame.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean hasSurface;
    /**
     * False from onPause on; a result posted before the pause is then dropped instead of reaching
     * dealDecode.
     */
    private boolean cameraOpen;
    private ToneGenerator toneGenerator;

    /**
     * Hands each preview frame to the decode thread.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // The sizes are read here so the decode thread never touches cameraManager, which
            // onResume replaces.
            final int width = cameraManager.getPreviewWidth();
            final int height = cameraManager.getPreviewHeight();
            // Only one frame is in flight. The callback is one-shot, and the next frame is asked
            // for only after a failed decode or through reScan.
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
        }
    };

    /**
     * @return the view the camera preview is shown in
     */
    public abstract SurfaceView getSurfaceView();

    /**
     * Called on the main thread with each code read.
     *
     * @param rawResult   the text read
     * @param barcode     greyscale thumbnail of the frame it was read from
     * @param scaleFactor thumbnail width divided by frame width
     */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One thread serves the activity's whole life; onDestroy quits it.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(this);
        cameraManager.openDriver();
        cameraOpen = true;
        SurfaceHolder holder = getSurfaceView().getHolder();
        // A surface that outlived a pause gets no new surfaceCreated, so the preview has to start
        // here.
        if (hasSurface) {
            startPreview(holder);
        } else {
            // The preview starts in surfaceCreated once the surface exists.
            holder.addCallback(this);
        }
        // One frame is asked for on each resume; it arrives once the preview runs.
        cameraManager.requestPreviewFrame(previewCallback);
    }

    @Override
    protected void onPause() {
        // Cleared before the camera closes, so results still queued for the main thread are
        // dropped.
        cameraOpen = false;
        cameraManager.closeDriver();
        // While the surface exists the callback stays, so surfaceDestroyed can still clear
        // hasSurface. It is removed only while still waiting for surfaceCreated.
        if (!hasSurface) {
            getSurfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frames not yet decoded are dropped with the thread.
        decodeThread.quit();
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview is started once per surface, however often this is called.
        if (!hasSurface) {
            hasSurface = true;
            // A surface created while the screen is paused waits for onResume to start the
            // preview.
            if (cameraOpen) {
                startPreview(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Starts decoding preview frames again after a read.
     */
    public void reScan() {
        // Does nothing while paused; onResume asks for a frame itself.
        if (cameraOpen) {
            cameraManager.requestPreviewFrame(previewCallback);
        }
    }

    /**
     * Confirms a read with a short beep, a short vibration, or both.
     */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            if (toneGenerator == null) {
                // Created on the first beep and reused, then released in onDestroy.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            // Both the beep and the vibration last 200 ms.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            cameraManager.startPreview(holder);
        } catch (IOException e) {
            // The failure is only logged; the screen stays open without a preview.
            LogUtil.e("lsx----------camera preview failed:" + e);
        }
    }

    /**
     * Runs on the decode thread. A frame without a readable code asks for the next frame.
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        try {
            com.google.zxing.Result rawResult = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), 0, thumbnailWidth,
                    thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
            // ZXing thumbnails are half the frame size, so a 1280-wide frame gives 640 and a
            // factor of 0.5.
            final float scaleFactor = (float) thumbnailWidth / source.getWidth();
            final Result result = new Result(rawResult.getText());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A frame decoded just before a pause is discarded; the next resume asks for a
                    // fresh frame.
                    if (cameraOpen) {
                        dealDecode(result, barcode, scaleFactor);
                    }
                }
            });
        } catch (ReaderException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the request for the next frame happens on the main thread, where
                    // the camera was opened.
                    reScan();
                }
            });
        } finally {
            // The reader keeps state between decodes, so it is reset after success and after
            // failure.
            reader.reset();
        }
    }
}
