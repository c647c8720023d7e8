/*
 * Drives HomeActivity from the safety reminder dialog through the scene pager, a device connection
 * and the bottom tabs. setUp stores a fresh account's token and turns on the Bluetooth LE feature
 * and permission, so the connect screen can scan. The test first expects the scenes shown without
 * a device, connects the device named EMS04 through connect, which runs DeviceConnectActivity
 * while home is paused, and then expects a different scene set. The helpers find pager pages by
 * title, list rows by device name, dialogs by a view they contain and fragments by class.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.fragment.FitFragment;
import com.milelia.emsfit.fragment.MyFragment;
import com.milelia.emsfit.util.SpUtils;

import org.junit.Before;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen: the safety reminder, the scenes of the connected device's type in the pager and
 * where a tap on one leads, and the two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    /**
     * Runs before each test, so every test starts with a stored token and the Bluetooth setup in
     * place.
     */
    @Before
    public void setUp() throws Exception {
        // an account whose token the app keeps, as after its login
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(TestSupport.signUp("13800000001", "secret1"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        TestSupport.allowBluetooth();
    }

    @Test
    public void theScenesOfTheConnectedDeviceOpenTheirScreens() {
        // setup() runs create through resume and makes the activity visible, so the reminder
        // dialog and the pager exist straight away.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        // the safety reminder: its link opens the full notice, agreeing closes it
        Dialog remind = shownDialogWith(R.id.more_tv);
        // The reminder's link is a ClickableSpan inside the text, not a view, so the first span's
        // onClick is called directly.
        TextView more = remind.findViewById(R.id.more_tv);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        assertEquals(MoreRemindActivity.class.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
        remind.findViewById(R.id.agree_tv).performClick();
        assertFalse(remind.isShowing());

        // no device yet: the 8-channel scenes, and a tap asks for a device first
        ViewPager pager = home.get().findViewById(R.id.fit_view_pager);
        // With no device connected the pager holds three scenes; the wait polls the pages the
        // pager has created until their titles match.
        TestSupport.idleUntil(() -> titles(pager).equals(Arrays.asList("力量增肌", "心肺耐力", "VIP定制")), 10000);
        page(pager, "力量增肌").performClick();
        // The device_connect_error toast shows that the tap was refused and no screen opened.
        assertEquals(home.get().getString(R.string.device_connect_error), ShadowToast.getTextOfLatestToast());

        // a 4-channel device: its scenes
        connect(home, "EMS04");
        // After connecting, the same pager refills with the 4-channel device's scenes.
        TestSupport.idleUntil(() -> titles(pager).equals(Arrays.asList("燃脂塑形", "放松恢复", "VIP定制")), 10000);

        // the VIP scene warns first, then opens the VIP settings
        page(pager, "VIP定制").performClick();
        // The VIP scene's warning is found as the latest shown dialog with an ok_tv;
        // VIPSettingActivity starts only after its ok.
        shownDialogWith(R.id.ok_tv).findViewById(R.id.ok_tv).performClick();
        Intent vip = TestSupport.nextStarted(1000);
        assertEquals(VIPSettingActivity.class.getName(), vip.getComponent().getClassName());
        // The scene travels as a Serializable SceneBean under the key sceneBean, while the details
        // screen below gets it under bean.
        assertEquals("VIP定制", ((SceneBean) vip.getSerializableExtra("sceneBean")).getTitle());

        // any other scene opens its details
        page(pager, "燃脂塑形").performClick();
        Intent details = TestSupport.nextStarted(1000);
        assertEquals(SceneDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("燃脂塑形", ((SceneBean) details.getSerializableExtra("bean")).getTitle());

        // the tabs switch the fragments
        home.get().findViewById(R.id.my_ll).performClick();
        // MyFragment may not exist until the first tab switch, so the wait comes before checking
        // which fragment is hidden; the tabs hide and show fragments rather than removing them.
        TestSupport.idleUntil(() -> fragment(home, MyFragment.class) != null, 1000);
        assertFalse(fragment(home, MyFragment.class).isHidden());
        assertTrue(fragment(home, FitFragment.class).isHidden());
        home.get().findViewById(R.id.fit_ll).performClick();
        TestSupport.idleUntil(() -> fragment(home, MyFragment.class).isHidden(), 1000);
        assertFalse(fragment(home, FitFragment.class).isHidden());
    }

    /** Connects the named stand-in device the way the user does: bind, pick it from the scan, back home. */
    private static void connect(ActivityController<HomeActivity> home, String name) {
        // Clicks bind, takes the started intent and pauses home, as when the connect screen covers
        // it.
        home.get().findViewById(R.id.bind_device_tv).performClick();
        Intent intent = TestSupport.nextStarted(1000);
        home.pause();
        // The connect screen is built from the intent that home started, so it gets whatever
        // extras home sent.
        ActivityController<DeviceConnectActivity> screen = Robolectric.buildActivity(DeviceConnectActivity.class, intent)
                .setup();
        RecyclerView list = screen.get().findViewById(R.id.rlv);
        // Rows appear as the scan finds devices, so item is retried until the named row is laid
        // out.
        TestSupport.idleUntil(() -> item(list, name) != null, 5000);
        item(list, name).performClick();
        TestSupport.idleUntil(() -> screen.get().isFinishing(), 5000);
        // The connect screen is torn down before home resumes, as it is when the user comes back.
        screen.pause().stop().destroy();
        home.resume();
    }

    private static View item(RecyclerView list, String name) {
        // Checks only laid-out child rows and matches the name as a prefix of the row's text; null
        // means no row matched yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.dev_name_tv);
            if (tv.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // Reads the title of each page the pager has created as a child view, in child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }

    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.title_tv)).getText().toString().equals(title)) {
                return page;
            }
        }
        // Throws rather than returning null, so a missing scene fails with its title in the
        // message.
        throw new AssertionError("no page " + title);
    }

    /** The last dialog shown that holds the view. */
    private static Dialog shownDialogWith(int viewId) {
        // Walks the shown dialogs from newest to oldest and skips dismissed ones, so an older
        // dialog holding the same view does not mask the one just opened.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /**
     * Returns the first fragment of the type in the support fragment manager, or null while none
     * has been added.
     */
    private static <T extends Fragment> T fragment(ActivityController<HomeActivity> home, Class<T> type) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
