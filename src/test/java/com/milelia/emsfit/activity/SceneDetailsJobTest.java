/*
 * A Robolectric test that signs in, connects the device and opens the scene through TrainingSteps,
 * then launches SceneDetailsActivity from the same Intent three times. The visits depend on each
 * other in order: the first downloads course 0, the second relies on the file and record that
 * download left, and the third deletes that file to check that the record is dropped. The backend
 * rule is in force for the whole method.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.util.PublicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;


/**
 * A scene's screen lists its courses from the backend with their download state; a course's video
 * downloads with its progress shown, is kept on disk and in the download records, and a downloaded
 * course opens the training screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDetailsJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void aCourseVideoDownloadsAndTheDownloadedCourseOpensTraining() throws Exception {
        TrainingSteps.signIn();
        TrainingSteps.connect("EMS04");
        Intent scene = TrainingSteps.openScene("燃脂塑形");

        // The list is the scene's courses as the screen loads them; row waits until the holder at
        // a position exists, so counts and texts are read only after layout.
        RecyclerView courses = TestSupport.<SceneDetailsActivity>launch(scene).findViewById(R.id.rlv);
        View first = TrainingSteps.row(courses, 0);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("热身激活", ((TextView) first.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.download_tv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.play_iv).getVisibility());

        first.findViewById(R.id.download_tv).performClick();
        // Row 0 is looked up again on each poll, and the wait ends only when its play icon shows,
        // allowing up to 20000 ms for the download.
        TestSupport.idleUntil(() -> TrainingSteps.row(courses, 0).findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 20000);
        assertEquals("100%", ((TextView) first.findViewById(R.id.progress_tv)).getText().toString());
        File video = new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), "course-101.mp4");
        // Exactly 256 * 1024 = 262144 bytes must be on disk, so a download cut short fails here
        // rather than later.
        assertEquals(256 * 1024, video.length());

        // Another visit finds the video through its download record
        RecyclerView list = TestSupport.<SceneDetailsActivity>launch(scene).findViewById(R.id.rlv);
        assertEquals(View.VISIBLE, TrainingSteps.row(list, 0).findViewById(R.id.play_iv).getVisibility());
        // Only course 0 was downloaded, so row 1 still offers its download.
        assertEquals(View.VISIBLE, TrainingSteps.row(list, 1).findViewById(R.id.download_tv).getVisibility());

        TrainingSteps.row(list, 0).findViewById(R.id.play_iv).performClick();
        Intent training = TestSupport.nextStarted(1000);
        assertEquals(FitDetailsActivity.class.getName(), training.getComponent().getClassName());
        // The position extra is the tapped row's index, 0; the -1 default makes a missing extra
        // fail the check.
        assertEquals(0, training.getIntExtra("position", -1));
        SceneBean bean = (SceneBean) training.getSerializableExtra("sceneBean");
        // The course in the passed SceneBean carries the local file's path, so training plays from
        // disk.
        assertEquals(video.getPath(), bean.getCourseData().get(0).getPath());

        // A record whose file is gone is dropped: the course can be downloaded again
        assertTrue(video.delete());
        list = TestSupport.<SceneDetailsActivity>launch(scene).findViewById(R.id.rlv);
        assertEquals(View.VISIBLE, TrainingSteps.row(list, 0).findViewById(R.id.download_tv).getVisibility());
    }
}
