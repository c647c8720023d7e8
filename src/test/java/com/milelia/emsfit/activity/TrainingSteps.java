package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.milelia.emsfit.MyJzvdStd;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.jzvd.Jzvd;
import standin.backend.StandInBackend;

/**
 * Steps the training job tests share (private to them, not part of TestSupport): an account signed
 * in with a complete profile (set up through the stand-in's API, as the account screens leave it),
 * a stand-in EMS device connected through BleUtils, and the way from the home screen to a scene
 * and to a downloaded course through the app's own screens.
 */
final class TrainingSteps {

    static final String MOBILE = "13800000009";
    private static final String HOST = "https://app.fitservice.example";

    private TrainingSteps() {
    }

    /**
     * A phone with mounted storage; a user registered, with height, weight, nickname and avatar,
     * signed in as the login screen leaves it (token and profile in SpUtils).
     */
    static void signIn() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String taskId = post("/app/captcha.json", "mb", MOBILE).getAsJsonObject("data").get("task_id").getAsString();
        post("/app/register.json", "mb", MOBILE, "pwd", "secret1", "pwd2", "secret1",
                "task_id", taskId, "code", StandInBackend.lastCode(MOBILE));
        String token = post("/app/login.json", "mb", MOBILE, "pwd", "secret1")
                .getAsJsonObject("data").get("unique").getAsString();
        post("/app/perfect/submit.json", "token", token, "height", "175", "weight", "70",
                "sex", "1", "birthday", "1990年01月01日", "goals", "1");
        post("/app/perfect/basic.json", "token", token, "nickname", "Lin", "avatar", "/res/avatar-160x160.jpg");
        JsonObject login = post("/app/login.json", "mb", MOBILE, "pwd", "secret1");
        BaseResultBean<LoginBean> bean = new Gson().fromJson(login, new TypeToken<BaseResultBean<LoginBean>>() {
        }.getType());
        SpUtils spUtils = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        PublicUtils.saveInfo(bean.getData(), spUtils);
        spUtils.setLogin(true);
    }

    /** Scans with BleUtils and connects the stand-in device whose name starts with name. */
    static void connect(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleDevice[] found = new BleDevice[1];
        EventNotifyHelper.NotificationCenterDelegate scan = (id, args) -> {
            if (((BleDevice) args[0]).getBleName().startsWith(name)) {
                found[0] = (BleDevice) args[0];
            }
        };
        EventNotifyHelper.getInstance().addObserver(scan, 1233);
        BleUtils bleUtils = BleUtils.getInstance();
        bleUtils.startScan();
        TestSupport.idleUntil(() -> found[0] != null, 5000);
        bleUtils.stopScan();
        EventNotifyHelper.getInstance().removeObserver(scan, 1233);
        bleUtils.connectDevice(found[0]);
        TestSupport.idleUntil(() -> Constant.bleDevice != null && Constant.bleDevice.isConnected(), 5000);
    }

    /** From the home screen's training page, taps the scene with the title; the Intent it starts. */
    static Intent openScene(String title) {
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.fit_view_pager);
        View[] page = new View[1];
        TestSupport.idleUntil(() -> (page[0] = pageTitled(pager, title)) != null, 10000);
        page[0].performClick();
        Intent next = TestSupport.nextStarted(1000);
        assertEquals(SceneDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View pageTitled(ViewGroup pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView titleTv = pager.getChildAt(i).findViewById(R.id.title_tv);
            if (titleTv != null && title.contentEquals(titleTv.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The course row at position, once the list has been laid out. */
    static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        TestSupport.idleUntil(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        }, 10000);
        return row[0];
    }

    /**
     * Signs in, connects the device, opens the scene, downloads the courses at position and others
     * on the scene's screen and taps play on the one at position: the Intent of the training screen.
     */
    static Intent openCourse(String device, String scene, int position, int... others) throws IOException {
        signIn();
        connect(device);
        SceneDetailsActivity details = TestSupport.launch(openScene(scene));
        RecyclerView list = details.findViewById(R.id.rlv);
        download(list, position);
        for (int other : others) {
            download(list, other);
        }
        row(list, position).findViewById(R.id.play_iv).performClick();
        return TestSupport.nextStarted(1000);
    }

    private static void download(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.download_tv).performClick();
        TestSupport.idleUntil(() -> row(list, position).findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 20000);
    }

    /**
     * Plays the parts Robolectric has no engine for: the player's view gets its surface (as a drawn
     * TextureView would), the player prepares its MediaPlayer, and the first frame shows.
     */
    static void showFirstFrame(MyJzvdStd player) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
        TestSupport.idleUntil(() -> player.state == Jzvd.STATE_PREPARED, 5000);
        player.onStatePlaying();
    }

    private static JsonObject post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals(path + ": " + answer, true, answer.get("status").getAsBoolean());
            return answer;
        }
    }
}
