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

import java.util.Arrays;

import standin.backend.StandInBackend;
import standin.ems.EmsDevice;

/**
 * The 4-channel VIP mode: the body areas drive their channels, start ramps the strength up,
 * pause, reset and quit switch the output off, the record is pushed when the training time is
 * over, and the parameters are saved for the 4-channel device.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPModeFourJobTest {

    /**
     * Each job test uses its own number, so accounts and records on the backend don't mix between
     * tests.
     */
    private static final String MOBILE = "13800000024";
    /** Each body area's button, its channel and its saved value. */
    private static final int[][] AREAS = {
            {R.id.customButton3, 4, 30}, {R.id.customButton4, 8, 20}, {R.id.customButton5, 6, 0},
            {R.id.customButton8, 7, 16}};
    /** On bits of the areas saved above 0 (C4, C7, C8), off bit of the arm (C6). */
    private static final int SAVED_MASK = 0x002000C8;
    /** The same with the arm switched on. */
    private static final int ARM_ON_MASK = 0x000000E8;
    /** All four switched on after a reset switched every channel off. */
    private static final int RESET_ON_MASK = 0x001700E8;

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void areasStartPauseResetAndTheEndDriveTheDeviceAndKeepTheSession() throws Exception {
        VIPJobSteps.signUp(MOBILE);
        VIPJobSteps.logIn(MOBILE);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // training_time is in minutes. One minute keeps the run to its end short enough to idle
        // through.
        TestSupport.post("/app/parameters/save.json", "token", sp.getToken(), "unique", "4ems",
                "pulse_time", "4", "pulse_pause", "4", "training_time", "1", "pulse_frequency", "80",
                "pulse_width", "350", "pulse_pose", "5", "pulse_nege", "5", "arm", "0", "chest", "0",
                "abdomen", "20", "shoulder", "0", "back", "30", "waist", "0", "hips", "0", "legs", "16");
        TestSupport.connect("EMS04");
        EmsDevice ems = EmsDevice.find("EMS04");
        // Pressing start queues the intent for VIPModeFourActivity. The activity is built from
        // that intent below.
        VIPJobSteps.openSetting(sp.getToken(), "4ems", 80).findViewById(R.id.start_btn).performClick();
        // Frames before this mark belong to the connect and setting steps. The program check only
        // looks after it.
        int mark = ems.getFrames().size();
        ActivityController<VIPModeFourActivity> controller =
                Robolectric.buildActivity(VIPModeFourActivity.class, TestSupport.nextStarted(1000)).setup();
        VIPModeFourActivity mode = controller.get();

        // the program: reset, the chosen frequency on every channel, output off
        int at = VIPJobSteps.awaitProgram(ems, mark, 80);

        // after the connect dialog the saved values are set; each area's button drives its channel
        at = VIPJobSteps.awaitSavedAreasThenRaiseEach(mode, ems, at, AREAS);

        // start: output on with the saved mask, the strength rises in 8 steps to the set value;
        // pause and start again mid-ramp: output off and on again, the one ramp goes on
        mark = ems.getFrames().size();
        mode.findViewById(R.id.control_start).performClick();
        // 900 ms lets a few ramp steps out before the pause.
        idleFor(900);
        mode.findViewById(R.id.control_start).performClick();
        // The second click pauses and the third starts again at once. Both land inside the same
        // ramp.
        mode.findViewById(R.id.control_start).performClick();
        idleFor(3500);
        at = awaitFrame(ems, mark, 4, INTENSITY, 31);
        // Channel 4 ends at 31, its saved 30 after the raise step. Each of the 8 steps adds 31 / 8
        // = 3 in integer division, so the values go 0, 3, … 21, and the last frame sets the full
        // 31.
        assertEquals(Arrays.asList(0, 3, 6, 9, 12, 15, 18, 21, 31), values(ems, mark, 4, INTENSITY));
        assertEquals(Arrays.asList(SAVED_MASK, CH.ALLOFF, SAVED_MASK), values(ems, mark, 0, SEL));
        // This screen counts down from the training time of 01:00. The 8-channel screen counts up.
        assertEquals("00:57", ((TextView) mode.findViewById(R.id.timeRecord)).getText().toString());

        // switching the arm on sends the mask with it; pause switches the output off
        area(mode, R.id.customButton5).findViewById(R.id.custom_value).performClick();
        // A click on the value toggles the area. The arm was off, so it now goes on.
        at = awaitFrame(ems, at, 0, SEL, ARM_ON_MASK);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.control5).getVisibility());
        mode.findViewById(R.id.control_start).performClick();
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);

        // reset while running: output off, ResetParameterDialog, every area back to 0
        mode.findViewById(R.id.control_start).performClick();
        at = awaitFrame(ems, at, 0, SEL, ARM_ON_MASK);
        at = VIPJobSteps.resetAreas(mode, ems, at, AREAS);

        // all areas up by 5; start keeps them off as the reset left them, until each is switched on
        area(mode, R.id.customButtonAll).findViewById(R.id.custom_increase).performClick();
        // The reset left every area switched off, so start sends all-off even though the values
        // are up by 5.
        mode.findViewById(R.id.control_start).performClick();
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        for (int[] a : AREAS) {
            area(mode, a[0]).findViewById(R.id.custom_value).performClick();
        }
        at = awaitFrame(ems, at, 0, SEL, RESET_ON_MASK);

        // quitting while running asks, going on runs again
        mode.findViewById(R.id.back).performClick();
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        quit.findViewById(R.id.go_on_tv).performClick();
        assertFalse(mode.isFinishing());
        // Going on restores the mask that was active before quitting.
        at = awaitFrame(ems, at, 0, SEL, RESET_ON_MASK);

        // the training time runs out (a profile with no height counts it as 0): output off and
        // the record of the minute is pushed
        sp.setUserHeight("");
        idleFor(60000);
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        assertEquals("00:00", ((TextView) mode.findViewById(R.id.timeRecord)).getText().toString());
        TestSupport.idleUntil(() -> StandInBackend.records(MOBILE).size() == 1, 10000);
        // The record counts seconds: the 1-minute training time is pushed as 60.
        assertEquals("60", StandInBackend.records(MOBILE).get(0).get("training_time"));
        // The calories are read after the push, so the second session can be checked against them.
        double shown = VIPJobSteps.shownCalories(mode);
        VIPJobSteps.assertRecords(MOBILE, 1, shown);

        // Start again: the new session counts from zero calories and, at the same levels, is
        // recorded with the first one's calories
        mode.findViewById(R.id.control_start).performClick();
        // Right after start the label already shows zero, not the last session's total.
        assertEquals(mode.getString(R.string.zero_cal),
                ((TextView) mode.findViewById(R.id.label_claorie_value)).getText().toString());
        // 62 s covers the one-minute training time with some margin.
        idleFor(62000);
        at = awaitFrame(ems, at, 0, SEL, CH.ALLOFF);
        TestSupport.idleUntil(() -> StandInBackend.records(MOBILE).size() == 2, 10000);

        // leaving resets the device and saves the parameters for the 4-channel device
        mode.findViewById(R.id.back).performClick();
        assertTrue(mode.isFinishing());
        // The device reset is sent during teardown, so it is only awaited after destroy.
        controller.pause().stop().destroy();
        awaitFrame(ems, at, 0, RESET, 1);
        // back was saved as 30. Waiting for 5 (reset to 0, then +5) makes sure the save from
        // leaving has arrived.
        TestSupport.idleUntil(() -> VIPJobSteps.saved(sp.getToken(), "4ems").get("back").getAsInt() == 5, 10000);
        JsonObject saved = VIPJobSteps.saved(sp.getToken(), "4ems");
        assertEquals(5, saved.get("arm").getAsInt());
        assertEquals(5, saved.get("legs").getAsInt());
        // training_time is saved in minutes and stays 1, unlike the record's 60 seconds.
        assertEquals(1, saved.get("training_time").getAsInt());
        // each session is recorded once, the second with the first one's calories
        VIPJobSteps.assertRecords(MOBILE, 2, shown);
    }
}
