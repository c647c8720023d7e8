/*
 * Follows a document from LSXIntentManager's start intent through DocumentReaderActivity's
 * download to what it shows or starts next. A PDF is expected to end up in a TbsReaderView inside
 * document_reader_fl and be saved under LSXPublicUtils.getFilePath. The test checks the saved copy
 * byte for byte against what the same URL serves, and then that it can be shared through a
 * readable content URI. A JPEG is expected to be passed to GalleryActivity as a one-item list
 * while the reader finishes. The second test drives the screen switch and the activity lifecycle
 * with the main looper's clock.
 */
package com.renvetix.lsxlibrary.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelia.emsfit.TestSupport;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.utils.LSXFileUtil;
import com.renvetix.lsxlibrary.utils.LSXIntentManager;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Reading a document: LSXIntentManager opens DocumentReaderActivity, which downloads the file from
 * the backend with LSXDownLoadUtil and shows it in the reader, or hands a picture to the image
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    private Activity caller;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain resumed activity serves as the caller, whose started intents
        // TestSupport.nextStarted collects.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aDocumentIsDownloadedAndOpenedAndAPictureGoesToTheBrowser() throws Exception {
        String url = "https://app.fitservice.example/files/manual.pdf";
        LSXIntentManager.startToDocumentReaderActivity(caller, "使用说明", "manual.pdf", url);
        // nextStarted waits up to 1000 ms for the intent the caller started, and launch creates
        // the reader from it.
        DocumentReaderActivity reader = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals("使用说明", ((TextView) reader.findViewById(R.id.title_tv)).getText().toString());

        FrameLayout frame = reader.findViewById(R.id.document_reader_fl);
        // The download finishes asynchronously, so the main looper is idled for up to 10 s until
        // the reader view has been added.
        TestSupport.idleUntil(() -> frame.getChildCount() > 0, 10000);
        assertEquals("manual.pdf", ((TbsReaderView) frame.getChildAt(0)).getText().toString());
        // The saved copy is named after the second argument, in the directory getFilePath returns
        // for the activity.
        File saved = new File(LSXPublicUtils.getFilePath(reader), "manual.pdf");
        assertArrayEquals(served(url), Files.readAllBytes(saved.toPath()));

        // another app is given a content URI it may read
        LSXFileUtil.openFileByOtherApp(reader, saved);
        Intent view = TestSupport.nextStarted(1000);
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the content URI through the resolver must yield the downloaded bytes, so the URI
        // points at the saved file itself.
        try (InputStream in = reader.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(served(url), in.readAllBytes());
        }
        assertEquals("content", view.getScheme());

        LSXIntentManager.startToDocumentReaderActivity(caller, "海报", "poster.jpg",
                "https://app.fitservice.example/files/poster.jpg");
        DocumentReaderActivity pictureReader = TestSupport.launch(TestSupport.nextStarted(1000));
        // Ten seconds here because the picture is downloaded before the gallery is started.
        Intent browse = TestSupport.nextStarted(10000);
        assertEquals(GalleryActivity.class.getName(), browse.getComponent().getClassName());
        ArrayList<String> shown = browse.getBundleExtra("bundle").getStringArrayList("theme");
        // The picture lands in the same directory as the PDF, and the gallery receives that one
        // path under "theme".
        assertEquals(new File(LSXPublicUtils.getFilePath(reader), "poster.jpg").getPath(), shown.get(0));
        assertEquals(1, shown.size());
        assertTrue(pictureReader.isFinishing());
    }

    @Test
    public void closingTheReaderAfterTheScreenSwitchLeavesTheSensorOff() {
        SensorManager sensors = (SensorManager) caller.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered with the shadow manager so the screen switch has a sensor
        // to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LSXIntentManager.startToDocumentReaderActivity(caller, "使用说明", "manual.pdf",
                "https://app.fitservice.example/files/manual.pdf", true);
        ActivityController<DocumentReaderActivity> reader =
                Robolectric.buildActivity(DocumentReaderActivity.class, TestSupport.nextStarted(1000)).setup();
        FrameLayout frame = reader.get().findViewById(R.id.document_reader_fl);
        TestSupport.idleUntil(() -> frame.getChildCount() > 0, 10000);

        // the switch arms the sensor after 2 s; a second tap is still waiting when the screen closes
        TextView screenSwitch = reader.get().findViewById(R.id.screen_switch_tv);
        screenSwitch.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // One listener after 2 s: the first tap's delayed arming has run.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        screenSwitch.performClick();
        reader.pause().stop().destroy();
        // Time advances past where the second tap's arming would fall. No listener may remain
        // after destroy.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private static byte[] served(String url) throws Exception {
        // Reads url through the same network setup the reader downloaded from.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
