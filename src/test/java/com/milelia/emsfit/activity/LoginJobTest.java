/*
 * Runs the account flows of LoginActivity and RegisterActivity against the test backend, with the
 * SpUtils preferences cleared before each test. Screens opened by a click are picked up with
 * TestSupport.nextStarted and launched from that intent. Where the test returns to the login
 * screen, that screen is kept as a controller and brought back with restart and resume. Codes that
 * would come by text message or as an image are read from StandInBackend, and one answer is
 * replaced by an HTML error page to check the parse error toast. The last test makes the token
 * invalid by logging in again elsewhere, then checks that every tracked activity finishes and the
 * stored login is cleared.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.manager.ActivityManager;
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

import java.io.IOException;
import java.time.Duration;

import standin.backend.StandInBackend;

/**
 * The account jobs on LoginActivity and RegisterActivity, through the stand-in backend: sign up
 * and log in, log in to a complete profile, wrong passwords up to the image code, reset the
 * password, and the end of a login whose token the backend no longer takes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * One account number for all tests; each test creates the account fresh, through the backend
     * or the register screen.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    private Application app;
    private SpUtils sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SpUtils keeps its preferences in static fields: start every test logged out.
        sp = SpUtils.getInstance(app);
        // Account and password are cleared as well as the login, because the login screen fills
        // its fields from the stored account.
        sp.logout();
        sp.setAccount("");
        sp.setPassword("");
    }

    @Test
    public void newUserSignsUpAndLogsIn() {
        // Kept as a controller so it can be sent to the background while register runs and
        // restarted afterwards.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.register_tv).performClick();
        // pause().stop() puts login in the background, as when the register screen covers it.
        login.pause().stop();
        RegisterActivity register = TestSupport.launch(TestSupport.nextStarted(1000));

        TextView policy = register.findViewById(R.id.policy_tv);
        // The policy text holds two spans: index 0 opens the privacy page and index 1 the service
        // page, each in WebViewActivity with a url extra.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        links[0].onClick(policy);
        assertWebPage("https://app.fitness.example/m/privacy.html", TestSupport.nextStarted(1000));
        links[1].onClick(policy);
        assertWebPage("https://app.fitness.example/m/service.html", TestSupport.nextStarted(1000));

        TextView getCode = register.findViewById(R.id.get_auth_code_tv);
        type(register, R.id.mobile_et, MOBILE);
        getCode.performClick();
        // The button is disabled once the code request has been answered and the countdown has
        // begun.
        TestSupport.idleUntil(() -> !getCode.isEnabled(), 10000);
        // Shows 119 at once and 118 after one second of main looper time: the countdown drops by
        // one each second.
        assertEquals("119秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("118秒后重新获取", getCode.getText().toString());

        // lastCode returns the code the backend issued for this number, standing in for the text
        // message.
        type(register, R.id.auth_code_et, StandInBackend.lastCode(MOBILE));
        type(register, R.id.password_et, "secret1");
        type(register, R.id.confirm_password_et, "secret1");
        // Ticks the policy agreement before submitting.
        register.findViewById(R.id.policy_iv).performClick();
        // an error page in place of the answer is reported, and the screen stays
        StandInBackend.answerNextWith("/app/register.json", "<html>502 Bad Gateway</html>");
        // The next answer to register.json is an HTML page, which the app cannot parse; it shows
        // the parse error toast and keeps the screen open for another try.
        register.findViewById(R.id.register_now_tv).performClick();
        TestSupport.idleUntil(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(register.isFinishing());
        // The second click gets a real answer, so the account is created and the register screen
        // finishes.
        register.findViewById(R.id.register_now_tv).performClick();
        TestSupport.idleUntil(register::isFinishing, 10000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Back on the login screen the new account is filled in.
        login.restart().resume();
        // The restarted login screen fills the mobile field from the stored account.
        assertEquals(MOBILE, text(login.get(), R.id.mobile_et));
        type(login.get(), R.id.password_et, "secret1");
        login.get().findViewById(R.id.open_tv).performClick();
        // A new account has no profile yet: the app asks for it.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        // Login finishes itself after opening IntroActivity, and it has stored the token and
        // account.
        assertTrue(login.get().isFinishing());
        assertFalse(sp.getToken().isEmpty());
        assertEquals(MOBILE, sp.getAccount());
        // the password is not kept on the phone
        assertEquals("", sp.getPassword());
        // The login flag stays off on this path, unlike the complete-profile login below, where
        // isLogin is true.
        assertFalse(sp.isLogin());
    }

    @Test
    public void savedLoginWithCompleteProfileOpensHome() throws IOException {
        // Signs up and submits a complete profile through the backend, so the login answer carries
        // that profile.
        String token = TestSupport.signUp(MOBILE, "secret1");
        TestSupport.postExpectingSuccess("/app/perfect/submit.json", "token", token, "sex", "女",
                "birthday", "1990年05月06日", "height", "168", "weight", "55", "goals", "1,3");
        // The stored account prefills the mobile field, which is checked next.
        sp.setAccount(MOBILE);

        LoginActivity login = TestSupport.launch(new Intent(app, LoginActivity.class));
        assertEquals(MOBILE, text(login, R.id.mobile_et));
        type(login, R.id.password_et, "secret1");
        login.findViewById(R.id.open_tv).performClick();

        // With a complete profile, login goes straight to HomeActivity instead of IntroActivity.
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertTrue(sp.isLogin());
        assertEquals(MOBILE, sp.getMobile());
        assertEquals("168", sp.getUserHeight());
        assertEquals("女", sp.getGender());
        // Goals "1,3" are stored as the two goal names joined by the enumeration comma.
        assertEquals("减脂、塑形", sp.getFlags());
    }

    @Test
    public void emptyFieldsAndWrongPasswordsUpToTheImageCode() throws IOException {
        TestSupport.signUp(MOBILE, "secret1");
        LoginActivity login = TestSupport.launch(new Intent(app, LoginActivity.class));

        // Empty fields are refused on the screen: no request, so no loading dialog either.
        login.findViewById(R.id.open_tv).performClick();
        assertEquals(app.getString(R.string.empty_mobile), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, MOBILE);
        login.findViewById(R.id.open_tv).performClick();
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Three wrong passwords show the server's error; the next try wants an image code.
        type(login, R.id.password_et, "wrong");
        // Each of three tries must show the server's wrong-password message; ShadowToast.reset
        // clears earlier toasts, so each wait sees only that try's toast.
        for (int i = 1; i <= 3; i++) {
            ShadowToast.reset();
            login.findViewById(R.id.open_tv).performClick();
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0, 10000);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.password_et, "secret1");
        // Even with the right password, this fourth try after three failures gets the image code
        // dialog instead of a login.
        login.findViewById(R.id.open_tv).performClick();
        // Waits until the latest dialog is the one holding code_et, not some other dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code_et) != null, 10000);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.code_et)).setText(StandInBackend.lastImageCode());
        // Submits the code the backend last drew, typed as the user would read it from the image.
        codeDialog.findViewById(R.id.get_now_tv).performClick();

        // Once the code is accepted, login goes on to IntroActivity, as for any account without a
        // profile.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertFalse(sp.getToken().isEmpty());
    }

    @Test
    public void resetPasswordAndLogInWithTheNewOne() throws IOException {
        TestSupport.signUp(MOBILE, "secret1");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The find-password link opens RegisterActivity, which is used here for the reset.
        login.get().findViewById(R.id.find_password_tv).performClick();
        login.pause().stop();
        RegisterActivity reset = TestSupport.launch(TestSupport.nextStarted(1000));

        type(reset, R.id.mobile_et, MOBILE);
        reset.findViewById(R.id.get_auth_code_tv).performClick();
        TestSupport.idleUntil(() -> !reset.findViewById(R.id.get_auth_code_tv).isEnabled(), 10000);
        type(reset, R.id.auth_code_et, StandInBackend.lastCode(MOBILE));
        type(reset, R.id.password_et, "secret2");
        type(reset, R.id.confirm_password_et, "secret2");
        reset.findViewById(R.id.register_now_tv).performClick();
        TestSupport.idleUntil(reset::isFinishing, 10000);
        // The reset screen finishes with a toast asking the user to log in again.
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        login.restart().resume();
        type(login.get(), R.id.mobile_et, MOBILE);
        type(login.get(), R.id.password_et, "secret2");
        login.get().findViewById(R.id.open_tv).performClick();
        // The new password logs in; the account still has no profile, so IntroActivity opens.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
    }

    @Test
    public void tokenTheBackendNoLongerTakesEndsTheLogin() throws IOException {
        // Sets up a logged-in state (token, nickname and login flag) so that the clearing can be
        // checked afterwards.
        sp.setToken(TestSupport.signUp(MOBILE, "secret1"));
        sp.setNickname("Runner");
        sp.setLogin(true);
        Activity home = TestSupport.launch(new Intent(app, HomeActivity.class));
        // The same account logs in on another phone: the token here stops being valid.
        TestSupport.logIn(MOBILE, "secret1");

        // Opening the records screen sends a request with the now-invalid token, and its answer
        // ends the login.
        Activity records = TestSupport.launch(new Intent(app, FitRecordActivity.class));
        Intent next = TestSupport.nextStarted(10000);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(records.isFinishing());
        // ActivityManager tracks the app's activities; every one of them must be finishing, not
        // only the two launched here.
        for (Activity activity : ActivityManager.getAllActivity()) {
            assertTrue(activity.isFinishing());
        }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Token and nickname are emptied and the login flag is cleared, so the next start is
        // logged out.
        assertEquals("", sp.getToken());
        assertEquals("", sp.getNickname());
        assertFalse(sp.isLogin());
    }

    /**
     * A web page is opened as WebViewActivity, with the address in the url extra.
     */
    private static void assertWebPage(String url, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
