package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.PublicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;


/**
 * The scene list opens the training catalogue; tapping an action there downloads the videos of all
 * its actions, one after another, with a progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCatalogJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void theCatalogueDownloadsTheVideosOfItsActions() {
        // External storage is marked mounted before any screen opens, ahead of the downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No screen of the app opens the scene list yet: any screen can
        IntentManager.startToSceneActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SceneActivity scenes = TestSupport.launch(TestSupport.nextStarted(1000));
        RecyclerView sceneList = scenes.findViewById(R.id.rlv);
        assertEquals(10, sceneList.getAdapter().getItemCount());
        TrainingSteps.row(sceneList, 0).performClick();
        Intent catalog = TestSupport.nextStarted(1000);
        assertEquals(TrainCatalogActivity.class.getName(), catalog.getComponent().getClassName());

        TrainCatalogActivity screen = TestSupport.launch(catalog);
        RecyclerView actions = screen.findViewById(R.id.rlv);
        assertEquals(10, actions.getAdapter().getItemCount());
        assertEquals("开合跳", ((TextView) TrainingSteps.row(actions, 0).findViewById(R.id.name_tv)).getText().toString());

        TrainingSteps.row(actions, 0).performClick();
        // Downloads are not finished by the time the tap returns, so the test idles until the
        // progress dialog has appeared.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 10000);
        Dialog progress = ShadowDialog.getLatestDialog();
        File last = new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), "9.mp4");
        // Videos are fetched one after another and named by action index, 0.mp4 to 9.mp4; the test
        // waits on both the closed dialog and the last file, and allows 60 s for all ten
        // downloads.
        TestSupport.idleUntil(() -> !progress.isShowing() && last.isFile(), 60000);
        for (int i = 0; i < 10; i++) {
            // Every file must be exactly 256 * 1024 bytes, so a partly written or missing file
            // fails here.
            assertEquals(256 * 1024, new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), i + ".mp4").length());
        }
    }
}
