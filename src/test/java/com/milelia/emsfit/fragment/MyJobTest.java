package com.milelia.emsfit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.activity.AboutUsActivity;
import com.milelia.emsfit.activity.AccountSafetyActivity;
import com.milelia.emsfit.activity.ChangeInfoActivity;
import com.milelia.emsfit.activity.FitRecordActivity;
import com.milelia.emsfit.activity.HelpCenterActivity;
import com.milelia.emsfit.activity.HomeActivity;
import com.milelia.emsfit.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInBackend;

/**
 * The My tab: the account's data from /app/user.json and the entries it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
        signIn("13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMyTabShowsTheAccountAndOpensItsEntries() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_ll).performClick();
        TestSupport.idleUntil(() -> my(home) != null && text(my(home), R.id.nick_tv).equals("Lina"), 10000);
        View my = my(home);
        assertEquals("Lina's training goals", text(my, R.id.how_target_tv));
        assertEquals("减脂、塑形", text(my, R.id.target_tv));
        assertEquals("168CM", text(my, R.id.stature_tv));
        assertEquals("55KG", text(my, R.id.weight_tv));
        assertEquals("1次", text(my, R.id.total_count_tv));
        assertEquals("20分钟", text(my, R.id.total_time_tv));
        assertEquals("150.5千卡", text(my, R.id.total_expend));

        assertOpens(my, R.id.info_ll, ChangeInfoActivity.class);
        assertOpens(my, R.id.target_record_ll, FitRecordActivity.class);
        assertOpens(my, R.id.account_safety_ll, AccountSafetyActivity.class);
        assertOpens(my, R.id.about_us_ll, AboutUsActivity.class);
        assertOpens(my, R.id.help_iv, HelpCenterActivity.class);
        my.findViewById(R.id.clear_cache_ll).performClick();
        assertEquals(home.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());

        // the stand-in announces the app's own version: no update dialog
        my.findViewById(R.id.version_update_ll).performClick();
        TestSupport.idleUntil(() -> home.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void assertOpens(View my, int entry, Class<?> screen) {
        my.findViewById(entry).performClick();
        assertEquals(screen.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
    }

    private static View my(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Registers an account, fills in its profile, pushes one training and logs in, through the
     * stand-in's API as the app calls it; keeps the token as the app does.
     */
    private static void signIn(String mobile) throws IOException {
        String task = post("/app/captcha.json", "mb", mobile).getAsJsonObject("data").get("task_id").getAsString();
        post("/app/register.json", "mb", mobile, "pwd", "secret1", "pwd2", "secret1", "task_id", task,
                "code", StandInBackend.lastCode(mobile));
        String token = post("/app/login.json", "mb", mobile, "pwd", "secret1").getAsJsonObject("data")
                .get("unique").getAsString();
        post("/app/perfect/submit.json", "token", token, "nickname", "Lina", "sex", "2", "birthday", "1995-05-20",
                "height", "168", "weight", "55", "goals", "1,3");
        post("/app/training_record/push.json", "token", token, "context_id", "4", "curriculum_id", "0",
                "training_time", "1200", "heat", "150.5");
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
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
