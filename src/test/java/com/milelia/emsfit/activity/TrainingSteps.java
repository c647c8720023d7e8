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

import com.milelia.emsfit.MyJzvdStd;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import cn.jzvd.Jzvd;

/**
 * Steps the training job tests share: an account signed
 * in with a complete profile (set up through the stand-in's API, as the account screens leave it),
 * a stand-in EMS device connected through BleUtils, and the way from the home screen to a scene
 * and to a downloaded course through the app's own screens.
 */
final class TrainingSteps {

    static final String MOBILE = "13800000009";

    private TrainingSteps() {
    }

    /**
     * A phone with mounted storage; a user registered, with height, weight, nickname and avatar,
     * signed in as the login screen leaves it (token and profile in SpUtils).
     */
    static void signIn() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String token = TestSupport.signUp(MOBILE, "secret1");
        TestSupport.postExpectingSuccess("/app/perfect/submit.json", "token", token, "height", "175", "weight", "70",
                "sex", "1", "birthday", "1990年01月01日", "goals", "1");
        TestSupport.postExpectingSuccess("/app/perfect/basic.json", "token", token, "nickname", "Lin",
                "avatar", "/res/avatar-160x160.jpg");
        TestSupport.keepLogIn(MOBILE, "secret1");
    }

    /** Scans with BleUtils and connects the stand-in device whose name starts with name. */
    static void connect(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        TestSupport.connect(name);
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
}
