package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import standin.backend.StandInBackend;

/**
 * The update on the home screen: a newer version announced by /app/version.json is offered,
 * downloaded and handed to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
        signIn("13800000003");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
        StandInBackend.setLatestVersion("1.1.0", "/res/emsfit-1.1.0.apk");
        Robolectric.buildActivity(HomeActivity.class).setup();

        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本更新，是否升级？", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = TestSupport.nextStarted(10000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // it names, through the provider, the package the stand-in serves for the announced version
        File apk = new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), "install.apk");
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.milelia.emsfit.provider", apk),
                install.getData());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("assets/placeholder.txt", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("emsfit-1.1.0.apk"));
        }
    }

    /** Registers and logs in an account through the stand-in's API as the app calls it; keeps the token as the app does. */
    private static void signIn(String mobile) throws IOException {
        String task = post("/app/captcha.json", "mb", mobile).getAsJsonObject("data").get("task_id").getAsString();
        post("/app/register.json", "mb", mobile, "pwd", "secret1", "pwd2", "secret1", "task_id", task,
                "code", StandInBackend.lastCode(mobile));
        JsonObject login = post("/app/login.json", "mb", mobile, "pwd", "secret1").getAsJsonObject("data");
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(login.get("unique").getAsString());
    }

    private static JsonObject post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app.fitservice.example" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
