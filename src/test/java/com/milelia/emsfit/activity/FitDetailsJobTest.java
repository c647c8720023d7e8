package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.milelia.emsfit.activity.TrainingSession.ALL_OFF;
import static com.milelia.emsfit.activity.TrainingSession.ALL_ON;
import static com.milelia.emsfit.activity.TrainingSession.BACK_INTENSITY;
import static com.milelia.emsfit.activity.TrainingSession.SEL;
import static com.milelia.emsfit.activity.TrainingSession.SYNC;

import android.content.Intent;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;
import standin.backend.StandInBackend;

/**
 * A training session on the four-channel device: the scene's program goes to the device, the video
 * plays, the output follows it, the level buttons send their intensities, the heartbeat and the
 * timer run while it plays, pausing opens the pause screen and quitting there pushes the record.
 */
@RunWith(RobolectricTestRunner.class)
public class FitDetailsJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void aSessionFollowsTheVideoAndItsControls() throws Exception {
        // The program reaches the device while the screen waits; then the video is set up and the
        // strength rises in its steps to the course's level (its second, 30 on the back)
        TrainingSession session = TrainingSession.open("燃脂塑形", 0);
        int before = session.ems.getFrames().size();
        // Frames go on reaching the device while the screen waits. The video stays idle until the
        // program is written.
        session.drain();
        assertTrue(session.ems.getFrames().size() > before);
        assertEquals(Jzvd.STATE_IDLE, session.player.state);
        int sent = session.values(BACK_INTENSITY).size();
        // The 7 s wait plus eight 500 ms steps. The eight steps are 0 to 21 in threes, then the
        // level's 30.
        session.play(7000 + 8 * 500);
        assertEquals(Jzvd.STATE_PREPARING, session.player.state);
        assertEquals(List.of(30, 0, 3, 6, 9, 12, 15, 18, 21, 30), session.values(BACK_INTENSITY).subList(sent, sent + 10));
        assertEquals("2", session.level());

        // Start: the outputs switch on with the first frame of the video
        int beats = session.values(SYNC).size();
        // The outputs switch on only once the first frame shows, not when playing starts.
        TrainingSteps.showFirstFrame(session.player);
        session.drain();
        assertEquals(ALL_ON, session.last(SEL));

        // Plus, reset (tapping the level) and minus change the level and its intensities
        sent = session.values(BACK_INTENSITY).size();
        session.click(R.id.plus_iv);
        assertEquals("3", session.level());
        session.click(R.id.level_tv);
        assertEquals("2", session.level());
        session.click(R.id.minus_iv);
        assertEquals("1", session.level());
        // These are the back intensities of levels 3, 2 and 1, in the order they were clicked.
        assertEquals(List.of(40, 30, 20), session.values(BACK_INTENSITY).subList(sent, sent + 3));

        // The heartbeat (at once, then every 5 s; a 6 ms sync period, in 0.1 us) and the timer run while it plays
        session.play(6000);
        // 6 s gives one beat at once and one at 5 s, so two beats.
        assertEquals(2, session.values(SYNC).size() - beats);
        assertEquals(60000, (int) session.last(SYNC));

        // Pause stops the outputs, the heartbeat and the timer and opens the pause screen
        session.click(R.id.pause_start_ll);
        Intent pause = TestSupport.nextStarted(1000);
        // The default is true, so a missing extra also fails.
        assertFalse(pause.getBooleanExtra("isCompleted", true));
        session.openAnswer(pause);
        assertEquals(ALL_OFF, session.last(SEL));
        beats = session.values(SYNC).size();
        // 6 s is longer than a heartbeat period, so a running heartbeat would have added a beat.
        session.play(6000);
        assertEquals(beats, session.values(SYNC).size());

        // Quit (20001): the record is pushed and the result opens
        session.answer(pause, R.id.quit_ll);
        Intent result = TestSupport.nextStarted(1000);
        assertEquals(FitResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(session.controller.get().isFinishing());
        TestSupport.idleUntil(() -> !StandInBackend.records(TrainingSteps.MOBILE).isEmpty(), 5000);
        Map<String, Object> record = StandInBackend.records(TrainingSteps.MOBILE).get(0);
        assertEquals("热身激活", record.get("curriculum"));
        assertEquals("6", record.get("training_time"));
    }
}
