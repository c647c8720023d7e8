package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * WeChat login: LoginActivity's request through the WeChat SDK, and WeChat's answer, delivered
 * to WXEntryActivity as WeChat sends it, on to the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginJobTest {

    /**
     * This is the WeChat app's package, which the SDK's request is addressed to.
     */
    private static final String WECHAT = "com.tencent.mm";
    /** The authorization code WeChat hands out for the test's WeChat user. */
    private static final String CODE = "wx-code-1";

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    private Application app;
    private SpUtils sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = SpUtils.getInstance(app);
        // Each test starts logged out, whatever an earlier test left in SpUtils.
        sp.logout();
    }

    @Test
    public void loginAsksWeChatForAnAuthorization() {
        LoginActivity login = TestSupport.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.wechat_iv).performClick();

        // There is no WeChat app here: the SDK's request stops at the Intent it starts.
        Intent request = TestSupport.nextStarted(1000);
        assertEquals(WECHAT, request.getComponent().getPackageName());
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", request.getComponent().getClassName());
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_APP_ID", request.getStringExtra("_mmessage_content"));
        // The default 0 makes a missing command type fail the check.
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0));
        // The request is rebuilt from the extras to check the fields the SDK packed.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact", req.scope);
        assertEquals("none", req.state);
    }

    @Test
    public void weChatAnswerSignsUpAnUnknownUserAndLogsInAKnownOne() throws IOException {
        completeIntro(weChatLogin(), "Swimmer");
        // third/register created the account and signed it in.
        assertFalse(sp.getToken().isEmpty());
        assertTrue(sp.getWxBind());
        assertFalse(sp.isLogin());

        // Left before the profile was complete: the next WeChat login asks for it again.
        Intent intro = weChatLogin();
        // The profile was left incomplete, so the same WeChat user lands on IntroActivity again.
        completeIntro(intro, "Diver");
        // The profile is completed directly on the backend, so the next WeChat login finds a
        // complete account.
        TestSupport.postExpectingSuccess("/app/perfect/submit.json", "token", sp.getToken(), "sex", "男",
                "birthday", "1988年01月02日", "height", "180", "weight", "75", "goals", "2");
        // Logging out leaves only the WeChat answer to sign this user back in.
        sp.logout();

        assertEquals(HomeActivity.class.getName(), weChatLogin().getComponent().getClassName());
        assertTrue(sp.isLogin());
        assertEquals("Diver", sp.getNickname());
        // goals 2 is shown as this label.
        assertEquals("增肌", sp.getFlags());

        // Signing up there again is refused: the login kept stays as it is
        Activity again = TestSupport.launch(intro);
        ProfileJobTest.chooseAvatar(again);
        ((EditText) again.findViewById(R.id.nick_et)).setText("Surfer");
        again.findViewById(R.id.next_tv).performClick();
        TestSupport.idleUntil(() -> "该微信已注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Diver", sp.getNickname());
        assertTrue(sp.isLogin());
    }

    /** On a new login screen WeChat answers with CODE; returns the screen the app opens then. */
    private Intent weChatLogin() {
        // WXEntryActivity is built while a login screen is open, as on a real login.
        TestSupport.launch(new Intent(app, LoginActivity.class));
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAnswer(CODE)).setup();
        // 10 s leaves time for the backend round trip before the next screen starts.
        return TestSupport.nextStarted(10000);
    }

    /** Fills in the IntroActivity a WeChat login opened, up to the next screen. */
    private void completeIntro(Intent intro, String nickname) throws IOException {
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro opened by WeChat is marked as a third-party login and carries the code as its
        // token.
        assertTrue(intro.getBooleanExtra("isThird", false));
        assertEquals(CODE, intro.getStringExtra("thirdToken"));
        Activity screen = TestSupport.launch(intro);
        ProfileJobTest.chooseAvatar(screen);
        ((EditText) screen.findViewById(R.id.nick_et)).setText(nickname);
        screen.findViewById(R.id.next_tv).performClick();
        // The nickname step leads on to InformationActivity.
        assertEquals(InformationActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertEquals(nickname, sp.getNickname());
    }
}
