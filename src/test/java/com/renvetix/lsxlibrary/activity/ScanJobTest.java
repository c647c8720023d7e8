/*
 * Opens ScanActivity for a result and feeds its camera preview frames built by qrFrame. A QR code
 * of empty text is expected to show the retry toast and keep the screen open. A code with text is
 * expected to finish the activity with RESULT_OK and the text under "data". The frames are sized
 * from the camera's own preview size, so they match what the scanner expects to decode.
 */
package com.renvetix.lsxlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.milelia.emsfit.TestSupport;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.utils.LSXIntentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Scanning: LSXIntentManager opens ScanActivity for a result once the camera may be used; the
 * host's camera hands it preview frames holding QR codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Test
    public void aScannedCodeIsReturnedAndAnEmptyOneScansAgain() throws Exception {
        // The camera permission is granted first, since the scan screen is opened only once the
        // camera may be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        LSXIntentManager.startToScanActivity(caller, "扫一扫", 7);
        // The request code 7 given to startToScanActivity comes back on the started-for-result
        // record.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        ScanActivity scan = TestSupport.launch(started.intent);
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.title_tv)).getText().toString());

        // The private cameraManager's camera is read by reflection so frames can be pushed through
        // its preview callback.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // Encoder accepts empty text, so this frame decodes to an empty result, which is the
        // failing case.
        showFrame(camera, qrFrame("", size.width, size.height));
        TestSupport.idleUntil(() -> "扫码失败，重新扫码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(scan.isFinishing());

        showFrame(camera, qrFrame("EMS08-0001", size.width, size.height));
        TestSupport.idleUntil(scan::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("EMS08-0001", shadowOf(scan).getResultIntent().getStringExtra("data"));
    }

    /** Delivers one preview frame, as a one-shot preview callback is: the callback is then spent. */
    private static void showFrame(Camera camera, byte[] frame) {
        shadowOf(camera).invokePreviewCallback(frame);
        // Clearing the callback means the second frame is decoded only if the scanner registered a
        // new one after the failure.
        camera.setOneShotPreviewCallback(null);
    }

    /** An NV21 frame whose luminance plane shows text as a QR code in its middle. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        ByteMatrix code = Encoder.encode(text, ErrorCorrectionLevel.M).getMatrix();
        // Eight modules are left for the margins around the code. For a 640x480 preview and a
        // 21-module code: 480 / 29 = 16 pixels per module, and the 336-pixel code sits at left
        // 152, top 72.
        int scale = Math.min(width, height) / (code.getWidth() + 8);
        int left = (width - code.getWidth() * scale) / 2;
        int top = (height - code.getHeight() * scale) / 2;
        // NV21 is a full-size luminance plane followed by interleaved chroma at a quarter
        // resolution, half as many bytes again.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xff);
        // 0x80 is neutral chroma, so the frame has no colour and only luminance carries the code.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int y = 0; y < code.getHeight() * scale; y++) {
            for (int x = 0; x < code.getWidth() * scale; x++) {
                // Each module covers a scale-by-scale block; dark modules become luminance 0 on
                // the white background.
                if (code.get(x / scale, y / scale) == 1) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
