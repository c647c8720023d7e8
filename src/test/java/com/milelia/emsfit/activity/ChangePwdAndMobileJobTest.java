/*
 * Drives the account-safety change screen end to end under Robolectric, with one test for each of
 * its two modes: binding a new mobile number and changing the password. Each test signs an account
 * in and clicks the matching row on AccountSafetyActivity. It then launches the
 * ChangePwdAndMobileActivity intent that the click started and checks the title to confirm the
 * mode. The steps go through the screen's own views, and the result is then confirmed by logging
 * in, either with a direct login post or through LoginActivity.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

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
 * The change screen opened from account safety: a new mobile bound with the SMS code (its
 * countdown, and the image code the backend asks for after three codes), and the password
 * changed, the new one then logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdAndMobileJobTest {

    /**
     * Applied around each test method, so the sign-ins, code requests, bind and login calls below
     * all go to the backend it sets up.
     */
    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void aNewMobileIsBoundWithItsCode() throws IOException {
        TestSupport.signIn("13800000061", "secret1");
        // Built through a controller rather than TestSupport.launch so the safety screen can be
        // paused and resumed at the end, when the new number is read back from it.
        ActivityController<AccountSafetyActivity> safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        safety.get().findViewById(R.id.change_mobile_ll).performClick();
        // The click only records a start request; nextStarted waits for that intent and launch
        // creates the change screen from it.
        ChangePwdAndMobileActivity change = TestSupport.launch(TestSupport.nextStarted(1000));
        // Both modes share one activity, so the title is how the test tells which mode opened.
        assertEquals(change.getString(R.string.change_mobile), ((TextView) change.findViewById(R.id.title_tv)).getText().toString());

        // a code starts the two-minute countdown, and the button comes back when it ends
        TextView getCode = change.findViewById(R.id.get_auth_code_tv);
        ((TextView) change.findViewById(R.id.mobile_et)).setText("13900000061");
        getCode.performClick();
        // The button disables itself once the code request goes through, so polling for that waits
        // out the network call.
        TestSupport.idleUntil(() -> !getCode.isEnabled(), 10000);
        assertFalse(change.findViewById(R.id.mobile_et).isEnabled());
        // The first text shown counts 119, and each idled second lowers it by one, as the 118
        // below shows.
        assertEquals(String.format(change.getString(R.string.auth_count_down), 119), getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.format(change.getString(R.string.auth_count_down), 118), getCode.getText().toString());
        // 120 more seconds takes the countdown past its end, so the button must be enabled again
        // and carry its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(getCode.isEnabled());
        assertEquals(change.getString(R.string.get_auth_code), getCode.getText().toString());

        // after three codes to one number the backend wants the image code first
        for (int i = 0; i < 2; i++) {
            // Codes two and three: each one is requested and its countdown idled out, so the click
            // after the loop is the fourth for this number.
            getCode.performClick();
            TestSupport.idleUntil(() -> !getCode.isEnabled(), 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        }
        getCode.performClick();
        // The fourth request shows the image-code dialog instead of starting a countdown; the wait
        // requires that dialog's code field, not just any latest dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.code_et) != null, 10000);
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((TextView) imageCode.findViewById(R.id.code_et)).setText(StandInBackend.lastImageCode());
        // With the image code filled in, confirming requests the SMS code again, and the disabled
        // button shows that the request went through.
        imageCode.findViewById(R.id.get_now_tv).performClick();
        TestSupport.idleUntil(() -> !getCode.isEnabled(), 10000);

        ((TextView) change.findViewById(R.id.auth_code_et)).setText(StandInBackend.lastCode("13900000061"));
        // an error page in place of the answer is reported, and the screen stays
        StandInBackend.answerNextWith("/app/user/bind.json", "<html>502 Bad Gateway</html>");
        // answerNextWith applies to the next bind call, so this commit gets the HTML page and the
        // second commit below reaches the backend normally.
        change.findViewById(R.id.commit_tv).performClick();
        TestSupport.idleUntil(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After a parse failure the screen stays open with the typed number and code, so the same
        // input can be committed again.
        assertFalse(change.isFinishing());
        change.findViewById(R.id.commit_tv).performClick();
        TestSupport.idleUntil(change::isFinishing, 10000);
        assertEquals("手机号已更换", ShadowToast.getTextOfLatestToast());
        // The safety screen is paused and resumed before its mobile field is checked, so the new
        // number must show after a resume.
        safety.pause().resume();
        assertEquals("13900000061", ((TextView) safety.get().findViewById(R.id.mobile_tv)).getText().toString());
        // The bound number must now log in with the unchanged password, checked against the login
        // endpoint directly.
        assertTrue(TestSupport.post("/app/login.json", "mb", "13900000061", "pwd", "secret1").get("status").getAsBoolean());
    }

    @Test
    public void thePasswordIsChangedAndTheNewOneLogsIn() throws IOException {
        TestSupport.signIn("13800000062", "secret1");
        // Launched straight from an intent here, since this test never needs to pause the safety
        // screen.
        AccountSafetyActivity safety = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        safety.findViewById(R.id.change_password_ll).performClick();
        ChangePwdAndMobileActivity change = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals(change.getString(R.string.change_password), ((TextView) change.findViewById(R.id.title_tv)).getText().toString());

        ((TextView) change.findViewById(R.id.old_pwd_et)).setText("secret1");
        ((TextView) change.findViewById(R.id.password_et)).setText("secret2");
        ((TextView) change.findViewById(R.id.confirm_password_et)).setText("secret2");
        // Success needs the old password plus a matching new one and confirmation; it finishes the
        // screen and shows its toast.
        change.findViewById(R.id.commit_tv).performClick();
        TestSupport.idleUntil(change::isFinishing, 10000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // the old password is refused, the new one logs in (an unfinished profile goes on to the intro)
        LoginActivity login = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.mobile_et)).setText("13800000062");
        ((TextView) login.findViewById(R.id.password_et)).setText("secret1");
        // The old password must now be refused with the wrong-password toast.
        login.findViewById(R.id.open_tv).performClick();
        TestSupport.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((TextView) login.findViewById(R.id.password_et)).setText("secret2");
        login.findViewById(R.id.open_tv).performClick();
        // The new password logs in; with the profile unfinished, the next screen is IntroActivity
        // and the login screen finishes.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
