package com.milelia.emsfit.activity;

import static com.milelia.emsfit.activity.VIPJobSteps.INTENSITY;
import static com.milelia.emsfit.activity.VIPJobSteps.RESET;
import static com.milelia.emsfit.activity.VIPJobSteps.SEL;
import static com.milelia.emsfit.activity.VIPJobSteps.area;
import static com.milelia.emsfit.activity.VIPJobSteps.awaitFrame;
import static com.milelia.emsfit.activity.VIPJobSteps.idleFor;
import static com.milelia.emsfit.activity.VIPJobSteps.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.zcontrol.protocol.commands.CH;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.backend.StandInBackend;
import standin.ems.EmsDevice;

/**
 * The 8-channel VIP mode: the body areas drive their channels, start ramps the strength up,
 * pause, reset and quit switch the output off, and each session's record and parameters are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPModeJobTest {

    /**
     * Each job test uses its own number, so accounts and records on the backend don't mix between
     * tests.
     */
    private static final String MOBILE = "13800000022";
    /** Each body area's button, its channel and its saved value. */
    private static final int[][] AREAS = {
            {R.id.customButton1, 3, 20}, {R.id.customButton2, 5, 0}, {R.id.customButton3, 4, 30},
            {R.id.customButton4, 8, 16}, {R.id.customButton5, 6, 24}, {R.id.customButton6, 1, 36},
            {R.id.customButton7, 2, 8}, {R.id.customButton8, 7, 12}};
    /** On bits of the areas saved above 0, off bit of the chest (C5). */
    private static final int SAVED_MASK = 0x001000EF;

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void areasStartPauseResetAndQuitDriveTheDeviceAndKeepTheSession() throws Exception {
        VIPJobSteps.signUp(MOBILE);
        VIPJobSteps.logIn(MOBILE);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.post("/app/parameters/save.json", "token", sp.getToken(), "unique", "8ems",
                "pulse_time", "6", "pulse_pause", "3", "training_time", "1", "pulse_frequency", "50",
                "pulse_width", "300", "pulse_pose", "4", "pulse_nege", "2", "arm", "24", "chest", "0",
                "abdomen", "16", "shoulder", "20", "back", "30", "waist", "36", "hips", "8", "legs", "12");
        TestSupport.connect("EMS08");
        EmsDevice ems = EmsDevice.find("EMS08");
        VIPJobSteps.openSetting(sp.getToken(), "8ems", 50).findViewById(R.id.start_btn).performClick();
        int mark = ems.getFrames().size();
        // The intent comes from the setting screen's start click just above.
        ActivityController<VIPModeActivity> controller =
                Robolectric.buildActivity(VIPModeActivity.class, TestSupport.nextStarted(1000)).setup();
        VIPModeActivity mode = controller.get();

        // the program: reset, the chosen frequency on all 8 channels, output off
        int at = VIPJobSteps.awaitProgram(ems, mark, 50);

        // after the connect dialog the saved values are set; each area's button drives its channel
        at = VIPJobSteps.awaitSavedAreasThenRaiseEach(mode, ems, at, AREAS);

        // start: output on with the saved mask, the strength rises in 8 steps to the set value, the timer runs;
        // pause and start again mid-ramp: output off and on again, the one ramp goes on
        mark = ems.getFrames().size();
        mode.findViewById(R.id.control_start).performClick();
        idleFor(900);
        mode.findViewById(R.id.control_start).performClick();
        mode.findViewById(R.id.control_start).performClick();
        idleFor(3500);
        // Channel 3 ends at 21, its saved 20 after the raise step.
        at = awaitFrame(ems, mark, 3, INTENSITY, 21);
        // 21 / 8 = 2 in integer division gives steps 0, 2, … 14. The last frame sets the full 21.
        assertEquals(Arrays.asList(0, 2, 4, 6, 8, 10, 12, 14, 21), values(ems, mark, 3, INTENSITY));
        assertEquals(Arrays.asList(SAVED_MASK, CH.ALLOFF, SAVED_MASK), values(ems, mark, 0, SEL));
        // This screen counts up from 00:00.
        assertEquals("00:03", ((TextView) mode.findViewById(R.id.timeRecord)).getText().toString());

        // switching the shoulder off sends the mask without it
        area(mode, R.id.customButton1).findViewById(R.id.custom_value).performClick();
        at = awaitFrame(ems, at, 0, SEL, 0x001400EB);
        // A switched-off area hides its control.
        assertEquals(View.INVISIBLE, mode.findViewById(R.id.control1).getVisibility());

        // pause: output off, the timer stands
        mode.findViewById(R.id.control_start).performClick();
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        // 2 s of pause must not move the timer.
        idleFor(2000);
        assertEquals("00:03", ((TextView) mode.findViewById(R.id.timeRecord)).getText().toString());

        // reset while running: output off, ResetParameterDialog, every area back to 0
        mode.findViewById(R.id.control_start).performClick();
        // Start after the pause sends the mask without the shoulder, as the area was left.
        at = awaitFrame(ems, at, 0, SEL, 0x001400EB);
        at = VIPJobSteps.resetAreas(mode, ems, at, AREAS);

        // all areas up by 5, start keeps them off as the reset left them, run 2 s, then quit
        // through QuitFitDialog
        area(mode, R.id.customButtonAll).findViewById(R.id.custom_increase).performClick();
        mode.findViewById(R.id.control_start).performClick();
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        idleFor(2000);
        mode.findViewById(R.id.back).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Back while running only asks. The screen stays open until a choice is made.
        assertFalse(mode.isFinishing());
        quit.findViewById(R.id.quit_tv).performClick();
        assertTrue(mode.isFinishing());
        // This is read before destroy because the record is checked against what the screen
        // showed.
        String shown = ((TextView) mode.findViewById(R.id.timeRecord)).getText().toString();
        controller.pause().stop().destroy();
        awaitFrame(ems, at, 0, RESET, 1);

        // the record is pushed and the parameters are saved on the backend and in SpUtils
        assertEquals(5, sp.getShoulder());
        assertEquals(5, sp.getLeg());
        TestSupport.idleUntil(() -> StandInBackend.records(MOBILE).size() == 1
                && VIPJobSteps.saved(sp.getToken(), "8ems").get("shoulder").getAsInt() == 5, 10000);
        Map<String, Object> record = StandInBackend.records(MOBILE).get(0);
        // substring(3) keeps the seconds of "MM:SS". This works because the run stopped before a
        // minute passed.
        assertEquals(String.valueOf(Integer.parseInt(shown.substring(3))), record.get("training_time"));
        JsonObject saved = VIPJobSteps.saved(sp.getToken(), "8ems");
        // chest was saved as 0. The all-areas increase raised it too.
        assertEquals(5, saved.get("chest").getAsInt());
        // The training time stays as it was set.
        assertEquals(1, saved.get("training_time").getAsInt());

        // a new session of the minute runs to its end and the screen is left: recorded once, with
        // the calories the screen showed
        VIPJobSteps.openSetting(sp.getToken(), "8ems", 50).findViewById(R.id.start_btn).performClick();
        controller = Robolectric.buildActivity(VIPModeActivity.class, TestSupport.nextStarted(1000)).setup();
        VIPModeActivity second = controller.get();
        // Start is pressed only after the screen's connect steps have had 7 s.
        idleFor(7000);
        second.findViewById(R.id.control_start).performClick();
        idleFor(62000);
        // Counting up, the timer stops at the full training time.
        assertEquals("01:00", ((TextView) second.findViewById(R.id.timeRecord)).getText().toString());
        TestSupport.idleUntil(() -> StandInBackend.records(MOBILE).size() == 2, 10000);
        // The calories are read after the record exists, so the later records are checked against
        // the same value.
        double shownCalories = VIPJobSteps.shownCalories(second);
        VIPJobSteps.assertRecords(MOBILE, 2, shownCalories);

        // Start again on the same screen: the new session counts from zero calories and, at the
        // same levels, is recorded with the first one's calories
        second.findViewById(R.id.control_start).performClick();
        assertEquals(second.getString(R.string.zero_cal),
                ((TextView) second.findViewById(R.id.label_claorie_value)).getText().toString());
        // 62 s covers the one-minute training time with some margin.
        idleFor(62000);
        TestSupport.idleUntil(() -> StandInBackend.records(MOBILE).size() == 3, 10000);
        // the account logged in elsewhere meanwhile: the refused save shows why and logs out
        TestSupport.logIn(MOBILE, "secret12");
        second.findViewById(R.id.back).performClick();
        controller.pause().stop().destroy();
        TestSupport.idleUntil(() -> !sp.isLogin(), 10000);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
        // The remaining steps need a logged-in account again.
        VIPJobSteps.logIn(MOBILE);

        // with no device connected the screen closes at once and keeps the saved values
        ems.dropLink();
        // The screen is opened only once the app has seen the link drop.
        TestSupport.idleUntil(() -> Constant.bleDevice == null, 5000);
        VIPJobSteps.openSetting(sp.getToken(), "8ems", 50).findViewById(R.id.start_btn).performClick();
        controller = Robolectric.buildActivity(VIPModeActivity.class, TestSupport.nextStarted(1000)).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Closing at once saves nothing and pushes no record. The values and the three records
        // stay as they were.
        assertEquals(5, sp.getShoulder());
        VIPJobSteps.assertRecords(MOBILE, 3, shownCalories);
        assertEquals(5, VIPJobSteps.saved(sp.getToken(), "8ems").get("shoulder").getAsInt());
    }
}
