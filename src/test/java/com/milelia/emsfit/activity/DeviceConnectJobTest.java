package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ems.EmsDevice;

/**
 * Binding a device from the home screen: the scan, the connection, what the app sends an EMS08
 * device, its battery on the home screen, and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectJobTest {

    /**
     * This frame is expected twice in the sent frames, once after 1.5 s and again 10 s later.
     */
    private static final String BATTERY_QUERY = "36000108010000c9";

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Before
    public void setUp() throws Exception {
        // besides the two suits, a device of the other series and one that is no EMS device
        System.setProperty(EmsDevice.DEVICES_PROPERTY, EmsDevice.DEFAULT_DEVICES
                + ",TZLJ-0C11@C0:4E:30:0C:0C:11,Band-5E02@C0:4E:30:5E:5E:02");
        // an account whose token the app keeps, as after its login
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(TestSupport.signUp("13800000004", "secret1"));
        TestSupport.allowBluetooth();
    }

    @After
    public void tearDown() {
        // The system property belongs to the whole JVM. Clearing it here lets other tests see the
        // default device list again.
        System.clearProperty(EmsDevice.DEVICES_PROPERTY);
    }

    @Test
    public void aScannedDeviceConnectsReportsItsBatteryAndUnbinds() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();

        // a phone without Bluetooth LE: the screen closes with its toast
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        activity.findViewById(R.id.bind_device_tv).performClick();
        // Robolectric only records the intent that home started. The screen is built from that
        // intent by hand.
        ActivityController<DeviceConnectActivity> screen = Robolectric.buildActivity(DeviceConnectActivity.class,
                TestSupport.nextStarted(1000)).setup();
        assertTrue(screen.get().isFinishing());
        assertEquals(activity.getString(R.string.bluetooth_not_supported), ShadowToast.getTextOfLatestToast());
        // The refused screen is closed before the second one is built, so only one connect screen
        // is alive.
        screen.pause().stop().destroy();

        // with it: the scan lists the EMS and TZLJ devices
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        activity.findViewById(R.id.bind_device_tv).performClick();
        // Home is paused while the connect screen sits on top. It is resumed after that screen
        // closes, and only then does it show the device name.
        home.pause();
        ActivityController<DeviceConnectActivity> scan = Robolectric.buildActivity(DeviceConnectActivity.class,
                TestSupport.nextStarted(1000)).setup();
        RecyclerView list = scan.get().findViewById(R.id.rlv);
        // The list fills while the scan runs. The added "Band-5E02" never shows, so three rows is
        // the final count.
        TestSupport.idleUntil(() -> names(list).size() == 3, 5000);
        assertEquals(Arrays.asList("EMS08-3A51", "EMS04-7B20", "TZLJ-0C11"), names(list));

        // a tap connects it: the screen returns RESULT_OK and home shows its name
        list.getChildAt(0).performClick();
        TestSupport.idleUntil(() -> scan.get().isFinishing(), 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        scan.pause().stop().destroy();
        home.resume();
        assertEquals("EMS08-3A51", ((TextView) activity.findViewById(R.id.device_name_tv)).getText().toString());
        assertEquals(DeviceTypeEnum.EIGHT_BTA, Constant.DEVICE_TYPE);

        // an EMS08 device: its two start frames, the battery query 1.5 s later, then every 10 s
        EmsDevice ems = EmsDevice.find("EMS08");
        // The two start frames arrive while idleUntil runs; they are not sent at once on the
        // click.
        TestSupport.idleUntil(() -> ems.getFrames().size() == 2, 5000);
        // Moving the main looper clock 1.5 s ahead runs the delayed battery query. Adding 10 s
        // more runs the next periodic one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.idleUntil(() -> ems.getFrames().size() == 3, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.idleUntil(() -> ems.getFrames().size() == 4, 5000);
        assertEquals(Arrays.asList("36000100020102c9", "36000100020010c9", BATTERY_QUERY, BATTERY_QUERY),
                TestSupport.hex(ems.getFrames()));

        // its battery reading shows on the home screen
        ems.notifyBattery(1600);
        TextView battery = activity.findViewById(R.id.bat_tv);
        TestSupport.idleUntil(() -> battery.getText().toString().equals("剩余电量：50%"), 5000);
        assertEquals(View.VISIBLE, battery.getVisibility());

        // unbinding disconnects it: the bind button again, and no more battery queries
        activity.findViewById(R.id.unbind_tv).performClick();
        // Unbinding disconnects at once, with no idling.
        assertFalse(ems.isConnected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bind_device_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unbind_ll).getVisibility());
        // This is one full battery period. The count stays at 4, so the old query was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(4, ems.getFrames().size());

        // bound again: its start frames, then the battery query on the new schedule alone
        TestSupport.connect("EMS08");
        // 1.5 s to the first query plus one 10 s period gives 4 earlier frames + 2 start frames +
        // 2 queries = 8. Any more would mean the old schedule survived the unbind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        // The wait is 1.5 s of real time rather than looper time. It lets frames still on their
        // way reach the device before they are counted.
        long settled = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(8, ems.getFrames().size());
    }

    @Test
    public void turningBluetoothOnWhenAskedStartsTheScan() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off, so the screen asks the system to enable it instead of scanning.
        shadowOf(adapter).setEnabled(false);
        ActivityController<DeviceConnectActivity> screen = Robolectric.buildActivity(DeviceConnectActivity.class).setup();
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());

        // the user allows it: Bluetooth is on and the scan lists the devices
        shadowOf(adapter).setEnabled(true);
        // This hands the result to the screen as if the system's enable dialog had returned.
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        RecyclerView list = screen.get().findViewById(R.id.rlv);
        TestSupport.idleUntil(() -> names(list).size() == 3, 5000);
        assertEquals(Arrays.asList("EMS08-3A51", "EMS04-7B20", "TZLJ-0C11"), names(list));
    }

    @Test
    public void permissionsGrantedInTheSettingsStartTheScan() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Location is denied, so the screen starts the permission request as a separate activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<DeviceConnectActivity> screen = Robolectric.buildActivity(DeviceConnectActivity.class).setup();
        // the user denies the location permission; the dialog then opens the app's settings
        Activity ask = TestSupport.launch(TestSupport.nextStarted(1000));
        // The denial goes straight into that activity's callback, as if the user had refused.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The earlier starts are cleared so the next activity started for a result is the settings
        // page.
        shadowOf(screen.get()).clearNextStartedActivities();
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(screen.get()).getNextStartedActivityForResult();

        // there it is granted; the settings page returns with its usual RESULT_CANCELED
        TestSupport.allowBluetooth();
        // The settings page returns RESULT_CANCELED even after the user grants, so the scan has to
        // start on the permissions alone, whatever the result code.
        shadowOf(screen.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        RecyclerView list = screen.get().findViewById(R.id.rlv);
        TestSupport.idleUntil(() -> names(list).size() == 3, 5000);
    }

    /**
     * This reads the row views laid out right now, not the adapter's items.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.dev_name_tv)).getText().toString());
        }
        return names;
    }
}
