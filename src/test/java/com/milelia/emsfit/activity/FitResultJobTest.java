package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/**
 * Once every course of the scene is done the session ends in its result, which shows the course,
 * its time and calories (those pushed in the record); the punch card opens the poster screen with
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class FitResultJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void theResultShowsTimeAndCaloriesAndOpensThePoster() throws Exception {
        // The scene has one course: at the end of its video the result opens
        TrainingSession session = TrainingSession.start("放松恢复", 0);
        TrainingSteps.showFirstFrame(session.player);
        // 6000 ms of play shows as "6秒" and goes to the poster as the int 6.
        session.play(6000);
        session.player.onStateAutoComplete();
        Intent result = TestSupport.nextStarted(1000);
        assertEquals(FitResultActivity.class.getName(), result.getComponent().getClassName());
        FitResultActivity screen = TestSupport.launch(result);
        // The record is pushed asynchronously once the result opens, so wait for it before reading
        // its heat.
        TestSupport.idleUntil(() -> StandInBackend.records(TrainingSteps.MOBILE).size() == 1, 5000);
        double heat = Double.parseDouble((String) StandInBackend.records(TrainingSteps.MOBILE).get(0).get("heat"));
        assertTrue(heat > 0);

        assertEquals("肩背放松", text(screen, R.id.name_tv));
        assertEquals("Lin", text(screen, R.id.nike_tv));
        assertEquals("6秒", text(screen, R.id.time_tv));
        String calories = text(screen, R.id.cal_tv);
        assertTrue(calories, calories.endsWith("千卡"));
        // The shown calories must match the pushed heat to within 0.005, leaving room for the
        // formatting of the text.
        assertEquals(heat, Double.parseDouble(calories.replace("千卡", "")), 0.005);

        screen.findViewById(R.id.punch_card_ll).performClick();
        Intent share = TestSupport.nextStarted(1000);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("肩背放松", share.getStringExtra("name"));
        assertEquals(6, share.getIntExtra("time", 0));
        // The poster gets time as an int extra but expend as a string, so it is parsed before
        // comparing.
        assertEquals(heat, Double.parseDouble(share.getStringExtra("expend")), 0.005);
    }

    private static String text(FitResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
