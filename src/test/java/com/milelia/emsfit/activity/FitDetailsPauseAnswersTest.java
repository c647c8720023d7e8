package com.milelia.emsfit.activity;

import static com.milelia.emsfit.activity.TrainingSession.ALL_OFF;
import static com.milelia.emsfit.activity.TrainingSession.ALL_ON;
import static com.milelia.emsfit.activity.TrainingSession.BACK_INTENSITY;
import static com.milelia.emsfit.activity.TrainingSession.SEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;
import standin.backend.StandInBackend;

/**
 * The training screen's answers to its quit dialog and to the pause and completion screen:
 * going on, continuing, restarting, the next course and switching the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FitDetailsPauseAnswersTest {

    /**
     * The records, the player and the intensities sent are all read back from the backend this
     * rule sets up, so every count below starts from zero.
     */
    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void eachAnswerDoesWhatTheSessionSays() throws Exception {
        TrainingSession session = TrainingSession.start("燃脂塑形", 0, 1);
        TrainingSteps.showFirstFrame(session.player);

        // Quitting asks first; going on plays again
        session.click(R.id.quit_ll);
        // The quit dialog must stop the output: SEL reads ALL_OFF while it is open and ALL_ON
        // again once playback goes on.
        assertEquals(ALL_OFF, session.last(SEL));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_on_tv).performClick();
        session.drain();
        assertEquals(Jzvd.STATE_PLAYING, session.player.state);
        assertEquals(ALL_ON, session.last(SEL));

        // Quitting for good opens the pause screen; continue (20002) plays on
        session.click(R.id.quit_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_tv).performClick();
        Intent pause = TestSupport.nextStarted(1000);
        session.openAnswer(pause);
        session.answer(pause, R.id.continue_ll);
        assertEquals(Jzvd.STATE_PLAYING, session.player.state);
        assertEquals(ALL_ON, session.last(SEL));
        // sent to the background then, the pause screen holds the session again
        session.controller.pause();
        // Pausing the screen must itself start the pause screen again; if it didn't, no intent
        // would be started and nextStarted would fail here.
        assertEquals(PauseAndCompletedActivity.class.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
        session.controller.resume();

        // At the end of the video the completion screen opens; restart (20004) pushes the record
        // and plays the course again
        session.play(3000);
        session.player.onStateAutoComplete();
        Intent completed = TestSupport.nextStarted(1000);
        assertTrue(completed.getBooleanExtra("isCompleted", false));
        session.openAnswer(completed);
        session.answer(completed, R.id.restart_ll);
        // The push is asynchronous, so wait for the count. records() lists the newest first: the
        // play of 3000 ms is pushed as "3".
        TestSupport.idleUntil(() -> records().size() == 1, 5000);
        assertEquals("3", records().get(0).get("training_time"));
        assertEquals(Jzvd.STATE_PREPARING, session.player.state);

        // Next course (20003): the record goes, the next course's video plays at its level
        TrainingSteps.showFirstFrame(session.player);
        session.play(2000);
        session.player.onStateAutoComplete();
        completed = TestSupport.nextStarted(1000);
        // Only the intensities sent after this count are checked, so the first one for the next
        // course must be 40.
        int sent = session.values(BACK_INTENSITY).size();
        session.openAnswer(completed);
        session.answer(completed, R.id.next_iv);
        TestSupport.idleUntil(() -> records().size() == 2, 5000);
        // The play of 2000 ms is pushed as "2" and sits at index 0, ahead of the earlier "3".
        assertEquals("2", records().get(0).get("training_time"));
        assertTrue(session.player.jzDataSource.getCurrentUrl().toString().endsWith("course-102.mp4"));
        assertEquals(List.of(40), session.values(BACK_INTENSITY).subList(sent, sent + 1));

        // Switching the mode (20005) pushes the record of the next course and closes with 20005
        TrainingSteps.showFirstFrame(session.player);
        session.play(1000);
        session.click(R.id.pause_start_ll);
        pause = TestSupport.nextStarted(1000);
        session.openAnswer(pause);
        session.answer(pause, R.id.switch_mode_atv);
        TestSupport.idleUntil(() -> records().size() == 3, 5000);
        assertEquals("核心燃脂", records().get(0).get("curriculum"));
        // The activity closes with the same code, 20005, that the answer carried.
        assertEquals(20005, shadowOf(session.controller.get()).getResultCode());
        assertTrue(session.controller.get().isFinishing());
    }

    private static List<Map<String, Object>> records() {
        return StandInBackend.records(TrainingSteps.MOBILE);
    }
}
