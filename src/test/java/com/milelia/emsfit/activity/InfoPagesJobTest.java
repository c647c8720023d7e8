package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInBackend;

/**
 * The pages opened from the home screen: the safety notice's full reminder page, closed with the
 * back key, and the about page of the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theNoticeOpensTheReminderPageAndTheMyTabTheAboutPage() throws IOException {
        signIn("13800000041", "secret1");
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        // the safety notice's link opens the full reminder, which the back key closes
        Dialog notice = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.more_tv) != null).findFirst().get();
        TextView more = notice.findViewById(R.id.more_tv);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        MoreRemindActivity remind = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals("https://app.fitservice.example/reminder.html",
                shadowOf((WebView) remind.findViewById(R.id.web_view)).getLastLoadedUrl());
        remind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        remind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(remind.isFinishing());
        assertEquals(R.anim.close_anim, shadowOf(remind).getPendingTransitionExitAnimationResourceId());
        notice.findViewById(R.id.agree_tv).performClick();

        // the about page, from the "my" tab, closes with its back button
        home.findViewById(R.id.my_ll).performClick();
        TestSupport.idleUntil(() -> home.findViewById(R.id.about_us_ll) != null, 1000);
        home.findViewById(R.id.about_us_ll).performClick();
        AboutUsActivity about = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
        about.findViewById(R.id.title_back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    /** Registers mobile at the stand-in and keeps its login as LoginActivity does. */
    private static void signIn(String mobile, String password) throws IOException {
        String taskId = post("captcha", "mb=" + mobile).getAsJsonObject("data").get("task_id").getAsString();
        post("register", "mb=" + mobile + "&pwd=" + password + "&pwd2=" + password
                + "&code=" + StandInBackend.lastCode(mobile) + "&task_id=" + taskId);
        JsonObject login = post("login", "mb=" + mobile + "&pwd=" + password);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        PublicUtils.saveInfo(new Gson().fromJson(login.get("data"), LoginBean.class), sp);
        sp.setLogin(true);
    }

    private static JsonObject post(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("https://app.fitservice.example/app/" + endpoint + ".json").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
