package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import standin.backend.StandInBackend;

/**
 * The update on the home screen: a newer version announced by /app/version.json is offered,
 * downloaded and handed to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Before
    public void setUp() throws Exception {
        // an account whose token the app keeps, as after its login
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(TestSupport.signUp("13800000003", "secret1"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
        // This is set before the home screen is built, so the version check that leads to the
        // dialog already sees 1.1.0.
        StandInBackend.setLatestVersion("1.1.0", "/res/emsfit-1.1.0.apk");
        Robolectric.buildActivity(HomeActivity.class).setup();

        // The dialog is awaited for up to 10000 ms, then taken as the latest one shown.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本更新，是否升级？", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = TestSupport.nextStarted(10000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without this bit the installer could not read the content URI the Intent carries.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // it names, through the provider, the package the stand-in serves for the announced version
        File apk = new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), "install.apk");
        // The data must equal the URI FileProvider builds for install.apk under this authority, so
        // it is a content URI rather than a raw file path.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.milelia.emsfit.provider", apk),
                install.getData());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("assets/placeholder.txt", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("emsfit-1.1.0.apk"));
        }
    }
}
