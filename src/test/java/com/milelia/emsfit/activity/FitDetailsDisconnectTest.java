/*
 * Runs one training session and drops the device link twice, checking both answers the lost-link
 * dialog offers. TrainingSession and TrainingSteps provide the activity, its video player and the
 * device, and the test drains pending work after each drop so the dialog appears. The first dialog
 * leads to DeviceConnectActivity, whose result is handed back to the session activity before the
 * program is written again and the video resumes. The second dialog quits, which opens the result
 * screen and pushes one training record.
 */
package com.milelia.emsfit.activity;

import static com.milelia.emsfit.activity.TrainingSession.ALL_ON;
import static com.milelia.emsfit.activity.TrainingSession.SEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;
import standin.backend.StandInBackend;

/**
 * The device drops the link during training: the session stops and asks; connecting again goes
 * on once the program is written again, and quitting ends in the result.
 */
@RunWith(RobolectricTestRunner.class)
public class FitDetailsDisconnectTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void aLostDeviceIsConnectedAgainOrTheSessionEnds() throws Exception {
        // Starts the course at index 0; showFirstFrame lets the video begin, and play then
        // advances it so the session is under way when the link drops.
        TrainingSession session = TrainingSession.start("燃脂塑形", 0);
        TrainingSteps.showFirstFrame(session.player);
        session.play(2000);

        // The link ends on the device side; drain lets the session handle the loss before the
        // checks.
        session.ems.dropLink();
        session.drain();
        // Losing the link pauses the video and shows a dialog, which is kept for comparison with
        // the second one.
        assertEquals(Jzvd.STATE_PAUSE, session.player.state);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Connecting again: the device screen connects it, the program goes to the device again
        // and after the wait the video plays on
        dialog.findViewById(R.id.to_connect_tv).performClick();
        Intent connect = TestSupport.nextStarted(1000);
        assertEquals(DeviceConnectActivity.class.getName(), connect.getComponent().getClassName());
        // no pause screen over the device screen
        session.controller.pause();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // These permissions and an enabled adapter let DeviceConnectActivity start scanning right
        // after setup, without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<DeviceConnectActivity> devices = Robolectric.buildActivity(DeviceConnectActivity.class, connect).setup();
        RecyclerView list = devices.get().findViewById(R.id.rlv);
        View[] row = new View[1];
        // The one-element array lets the lambda keep the matching row while it returns whether one
        // was found.
        TestSupport.idleUntil(() -> (row[0] = deviceRow(list, "EMS04")) != null, 5000);
        row[0].performClick();
        TestSupport.idleUntil(() -> devices.get().isFinishing(), 5000);
        devices.pause().stop().destroy();
        // The device screen's result code is passed to the session activity with the original
        // request intent, as the return from that screen, before the session resumes.
        shadowOf(session.controller.get()).receiveResult(connect, shadowOf(devices.get()).getResultCode(), null);
        session.controller.resume();
        // Frames are counted from here, so only those sent after reconnecting are measured.
        int before = session.ems.getFrames().size();
        session.play(7000);
        // the program: 13 frames for each of the 8 channels, then the outputs and the heartbeat
        assertTrue(session.ems.getFrames().size() - before >= 8 * 13);
        assertEquals(Jzvd.STATE_PLAYING, session.player.state);
        assertEquals(ALL_ON, session.last(SEL));

        // Lost again, quitting pushes the record and opens the result
        session.ems.dropLink();
        session.drain();
        Dialog again = ShadowDialog.getLatestDialog();
        // The second loss must show a new dialog, not the first one again.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // Quitting opens the result screen, and pausing afterwards must not start the pause screen
        // too.
        again.findViewById(R.id.quit_tv).performClick();
        Intent result = TestSupport.nextStarted(1000);
        assertEquals(FitResultActivity.class.getName(), result.getComponent().getClassName());
        session.controller.pause();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Exactly one record must reach the backend for the whole session, even though the link
        // was lost twice.
        TestSupport.idleUntil(() -> StandInBackend.records(TrainingSteps.MOBILE).size() == 1, 5000);
    }

    /**
     * Returns the first listed row whose name starts with the prefix, so "EMS04" matches the full
     * device name; it returns null until the scan has listed that device.
     */
    private static View deviceRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameTv = list.getChildAt(i).findViewById(R.id.dev_name_tv);
            if (nameTv.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
