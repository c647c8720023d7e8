package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.PublicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.StandInBackend;

/**
 * The pause and completion screen: its two states, the next course of the scene it finds, and that
 * course's video downloaded there when it is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseAndCompletedJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void pausedAndCompletedWithTheNextCourseDownloadedThere() throws Exception {
        // Starts at course index 0 of the scene "燃脂塑形". The next course found is the one whose
        // video is course-102.mp4.
        TrainingSession session = TrainingSession.start("燃脂塑形", 0);
        TrainingSteps.showFirstFrame(session.player);

        // Paused: continue is offered, restart is not; the next course is found, its video missing
        session.click(R.id.pause_start_ll);
        // The pause screen opens as its own activity. Its intent is taken within 1 s and answered
        // later through the session.
        Intent pause = TestSupport.nextStarted(1000);
        PauseAndCompletedActivity paused = session.openAnswer(pause);
        assertEquals(View.VISIBLE, paused.findViewById(R.id.continue_ll).getVisibility());
        assertEquals(View.GONE, paused.findViewById(R.id.restart_ll).getVisibility());
        assertEquals(View.VISIBLE, paused.findViewById(R.id.download_tv).getVisibility());
        assertEquals(View.GONE, paused.findViewById(R.id.next_iv).getVisibility());

        // Its video downloads there, with the progress shown; then the next course is offered
        paused.findViewById(R.id.download_tv).performClick();
        TestSupport.idleUntil(() -> paused.findViewById(R.id.next_iv).getVisibility() == View.VISIBLE, 20000);
        assertEquals("100%", ((TextView) paused.findViewById(R.id.progress_tv)).getText().toString());
        // 256 × 1024 = 262144 bytes, the full video saved under PublicUtils.getFilePath.
        assertEquals(256 * 1024, new File(PublicUtils.getFilePath(RuntimeEnvironment.getApplication()), "course-102.mp4").length());
        // Continuing returns to the same session, so that the later completion sees the video now
        // downloaded.
        session.answer(pause, R.id.continue_ll);

        // Completed: restart instead of continue, and the next course, found downloaded now
        session.player.onStateAutoComplete();
        Intent completed = TestSupport.nextStarted(1000);
        PauseAndCompletedActivity screen = session.openAnswer(completed);
        assertEquals(View.GONE, screen.findViewById(R.id.continue_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.restart_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_iv).getVisibility());

        // Current mode (20006): the record is pushed and training closes
        session.answer(completed, R.id.current_mode_tv);
        assertTrue(session.controller.get().isFinishing());
        // The record is pushed after the screen closes, so the test waits up to 5 s for exactly
        // one record of that number.
        TestSupport.idleUntil(() -> StandInBackend.records(TrainingSteps.MOBILE).size() == 1, 5000);
    }
}
