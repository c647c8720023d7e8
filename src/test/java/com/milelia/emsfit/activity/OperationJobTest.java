package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.manager.IntentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.ems.EmsDevice;

/**
 * The operation screen drives a connected device: its program first, then the chosen parts,
 * the strength and start/stop.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationJobTest {

    /**
     * Every frame is 8 bytes, from 0x36 to 0xC9. This one opens the program and is sent again when
     * the screen is destroyed.
     */
    private static final String RESET = "36000000000001c9";
    private static final String ALL_OFF = "36000300ff0000c9";
    /** Strength 40 for channels 3, 5, 4, 8, 6, 1, 2 and 7, in the order the screen sends them. */
    private static final List<String> STRENGTH_40 = Arrays.asList("36003200000028c9", "36005200000028c9",
            "36004200000028c9", "36008200000028c9", "36006200000028c9", "36001200000028c9", "36002200000028c9",
            "36007200000028c9");

    /**
     * The test marks a point by the size of getFrames and later reads only what follows it, so it
     * relies on new frames being appended.
     */
    private final EmsDevice ems = EmsDevice.find("EMS04");

    @Before
    public void setUp() {
        // Both steps run before any screen is built, so the connect screen starts with Bluetooth
        // LE reported and allowed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        TestSupport.allowBluetooth();
    }

    @Test
    public void thePartsTheStrengthAndStartStopSendTheirFrames() {
        DeviceConnectActivity connect = Robolectric.buildActivity(DeviceConnectActivity.class).setup().get();
        RecyclerView list = connect.findViewById(R.id.rlv);
        // The list must hold two rows. The second row, at index 1, must be the one that connects
        // ems, as the next wait checks.
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
        list.getChildAt(1).performClick();
        // Constant.bleDevice is passed on next, so it is read only after the connection is made
        // and the connect screen has finished.
        TestSupport.idleUntil(() -> ems.isConnected() && connect.isFinishing(), 5000);

        IntentManager.startToOperationActivity(connect, Constant.bleDevice);
        // The intent that IntentManager started is taken from the shadow and launched by hand,
        // with up to 1 s for it to appear.
        ActivityController<OperationActivity> operation = Robolectric.buildActivity(OperationActivity.class,
                TestSupport.nextStarted(1000)).setup();
        OperationActivity screen = operation.get();
        // the program: a reset, 13 settings for each of the 8 channels, every channel off
        TestSupport.idleUntil(() -> ems.getFrames().size() == 106, 20000);
        // 106 frames are 1 reset, 8 × 13 settings and 1 all-off, so index 105 is the last.
        assertEquals(RESET, TestSupport.hex(ems.getFrames()).get(0));
        assertEquals(ALL_OFF, TestSupport.hex(ems.getFrames()).get(105));

        // parts chosen while stopped send nothing yet; the strength goes to every channel
        screen.findViewById(R.id.part1).performClick();
        screen.findViewById(R.id.part3).performClick();
        // The part clicks while stopped add no frame.
        assertEquals(106, ems.getFrames().size());
        screen.findViewById(R.id.mid_btn).performClick();
        // At least 8 new frames, since more may follow. Only the first 8 are compared, and their
        // channel order counts.
        TestSupport.idleUntil(() -> since(106).size() >= 8, 10000);
        assertEquals(STRENGTH_40, since(106).subList(0, 8));

        // start switches on the chosen parts (C6 and C8), a part unchosen while running goes off,
        // stop switches all off, leaving the screen resets the device
        TextView start = screen.findViewById(R.id.start_tv);
        // Passes once the frame is among those that follow the action, not only when it is the
        // first or the only one.
        sendsOn(() -> start.performClick(), "360003000000a0c9");
        // "暂停" (pause) while running, "开始" (start) once stopped.
        assertEquals("暂停", start.getText().toString());
        sendsOn(() -> screen.findViewById(R.id.part3).performClick(), "36000300800020c9");
        sendsOn(() -> start.performClick(), ALL_OFF);
        assertEquals("开始", start.getText().toString());
        // Pause, stop and destroy are run in lifecycle order. The reset must follow the destroy.
        sendsOn(() -> operation.pause().stop().destroy(), RESET);
    }

    /** Runs the action and waits for the device to get the frame. */
    private void sendsOn(Runnable action, String frame) {
        // The mark is taken before the action, so frames the action sends at once are still
        // counted.
        int mark = ems.getFrames().size();
        action.run();
        TestSupport.idleUntil(() -> since(mark).contains(frame), 10000);
    }

    private List<String> since(int mark) {
        List<String> frames = TestSupport.hex(ems.getFrames());
        return frames.subList(mark, frames.size());
    }
}
