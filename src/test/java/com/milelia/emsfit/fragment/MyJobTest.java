/*
 * Checks that the My tab of HomeActivity shows an account's profile and training totals and that
 * each entry opens its screen. Setup creates an account, submits its profile and pushes one
 * training record. Only the token is kept in SpUtils, so every number the tab shows must come from
 * the backend. The test opens the tab and waits until MyFragment's view shows the nickname. It
 * then compares the labels, clicks each entry in turn, and checks the clear-cache and
 * version-update toasts.
 */
package com.milelia.emsfit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.activity.AboutUsActivity;
import com.milelia.emsfit.activity.AccountSafetyActivity;
import com.milelia.emsfit.activity.ChangeInfoActivity;
import com.milelia.emsfit.activity.FitRecordActivity;
import com.milelia.emsfit.activity.HelpCenterActivity;
import com.milelia.emsfit.activity.HomeActivity;
import com.milelia.emsfit.util.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The My tab: the account's data from /app/user.json and the entries it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobTest {

    /**
     * Provides the backend that the sign-up, the profile submit and the record push in setUp all
     * write to.
     */
    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Before
    public void setUp() throws Exception {
        // an account with its profile filled in and one training pushed, its token kept as after the login
        String token = TestSupport.signUp("13800000002", "secret1");
        TestSupport.post("/app/perfect/submit.json", "token", token, "nickname", "Lina", "sex", "2", "birthday", "1995-05-20",
                "height", "168", "weight", "55", "goals", "1,3");
        // One record of 1200 seconds and 150.5 heat gives the totals checked below: 1 training,
        // 1200 / 60 = 20 minutes, and 150.5 kcal.
        TestSupport.post("/app/training_record/push.json", "token", token, "context_id", "4", "curriculum_id", "0",
                "training_time", "1200", "heat", "150.5");
        // Only the token is stored, as after a login; nickname, goals, height and weight reach the
        // tab through the user request.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
    }

    @Test
    public void theMyTabShowsTheAccountAndOpensItsEntries() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking my_ll switches HomeActivity to the My tab.
        home.findViewById(R.id.my_ll).performClick();
        // Polls because the fragment may not be attached yet and its labels fill only after the
        // request returns; my(home) is checked for null before its text is read.
        TestSupport.idleUntil(() -> my(home) != null && text(my(home), R.id.nick_tv).equals("Lina"), 10000);
        View my = my(home);
        // The target heading is the nickname followed by a fixed suffix.
        assertEquals("Lina的训练目标", text(my, R.id.how_target_tv));
        // The goals "1,3" are shown as their two labels, joined by the enumeration comma.
        assertEquals("减脂、塑形", text(my, R.id.target_tv));
        assertEquals("168CM", text(my, R.id.stature_tv));
        assertEquals("55KG", text(my, R.id.weight_tv));
        assertEquals("1次", text(my, R.id.total_count_tv));
        assertEquals("20分钟", text(my, R.id.total_time_tv));
        assertEquals("150.5千卡", text(my, R.id.total_expend));

        // Each check takes the next started Intent, so the entries must be clicked one at a time
        // in this order.
        assertOpens(my, R.id.info_ll, ChangeInfoActivity.class);
        assertOpens(my, R.id.target_record_ll, FitRecordActivity.class);
        assertOpens(my, R.id.account_safety_ll, AccountSafetyActivity.class);
        assertOpens(my, R.id.about_us_ll, AboutUsActivity.class);
        assertOpens(my, R.id.help_iv, HelpCenterActivity.class);
        my.findViewById(R.id.clear_cache_ll).performClick();
        assertEquals(home.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());

        // the stand-in announces the app's own version: no update dialog
        my.findViewById(R.id.version_update_ll).performClick();
        // The version check answers asynchronously, so the toast is polled for rather than read at
        // once.
        TestSupport.idleUntil(() -> home.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A null latest AlertDialog means no update prompt was built during the test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void assertOpens(View my, int entry, Class<?> screen) {
        my.findViewById(entry).performClick();
        assertEquals(screen.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
    }

    /**
     * Returns null while no MyFragment is attached, and the fragment's view while it has one;
     * callers must handle null during loading.
     */
    private static View my(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
