package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The account safety screen: binding WeChat through WeChat's answer and unbinding it after the
 * confirmation, the privacy page, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void weChatIsBoundByWeChatsAnswerAndUnboundAfterTheConfirmation() throws IOException {
        // The token is kept to ask the backend directly for the binding state.
        String token = TestSupport.signIn("13800000051", "secret1");
        AccountSafetyActivity safety = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        // A fresh account starts unbound, shown by an unselected switch.
        assertFalse(safety.findViewById(R.id.wx_bind_switch_iv).isSelected());

        // the switch asks WeChat to authorise; WeChat answers the app's WXEntryActivity
        safety.findViewById(R.id.bind_weixin_ll).performClick();
        // Only create() runs on WXEntryActivity. The switch turning selected afterwards shows the
        // code "wx-code-51" reached the safety screen's binding request.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAnswer("wx-code-51")).create();
        // Ten seconds covers the backend round trip on worker threads, with the looper idled
        // between checks.
        TestSupport.idleUntil(() -> safety.findViewById(R.id.wx_bind_switch_iv).isSelected(), 10000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // weChatState reads 1 once bound and 0 after unbinding.
        assertEquals(1, weChatState(token));

        // unbinding waits for the confirmation
        safety.findViewById(R.id.bind_weixin_ll).performClick();
        // The tap does not unbind by itself: the latest AlertDialog must be the confirmation
        // carrying the unbind hint, and only its positive button unbinds.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(safety.getString(R.string.unbind_hint), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !safety.findViewById(R.id.wx_bind_switch_iv).isSelected(), 10000);
        assertEquals(0, weChatState(token));
    }

    @Test
    public void thePrivacyPageOpensWithItsTitle() throws IOException {
        TestSupport.signIn("13800000052", "secret1");
        AccountSafetyActivity safety = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        safety.findViewById(R.id.privacy_policy_ll).performClick();
        // nextStarted waits for the page's intent, and launch resumes the page, so its title view
        // and loaded URL can be read.
        WebViewActivity page = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals(safety.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://app.sample-service.example/m/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheLoginClosesEveryScreenAndOpensLogin() throws IOException {
        TestSupport.signIn("13800000053", "secret1");
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The account safety row exists only once the My tab is shown, hence the wait for
        // findViewById to return non-null.
        home.findViewById(R.id.my_ll).performClick();
        TestSupport.idleUntil(() -> home.findViewById(R.id.account_safety_ll) != null, 1000);
        home.findViewById(R.id.account_safety_ll).performClick();
        AccountSafetyActivity safety = TestSupport.launch(TestSupport.nextStarted(1000));
        // The mobile number shown must match the one signed in.
        assertEquals("13800000053", ((TextView) safety.findViewById(R.id.mobile_tv)).getText().toString());

        safety.findViewById(R.id.logout_tv).performClick();
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // These checks run right after the click with no idling, so logout must clear the flag and
        // token at once.
        assertFalse(sp.isLogin());
        assertEquals("", sp.getToken());
        // Both screens finishing shows logout closes the whole stack, not just the current screen.
        assertTrue(home.isFinishing());
        assertTrue(safety.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
    }

    /** The WeChat binding state the stand-in reports for the account of token. */
    private static int weChatState(String token) throws IOException {
        // The first entry of the data's third array is read as WeChat's, and its state as the
        // binding flag.
        return TestSupport.post("/app/user.json", "token", token).getAsJsonObject("data").getAsJsonArray("third")
                .get(0).getAsJsonObject().get("state").getAsInt();
    }
}
