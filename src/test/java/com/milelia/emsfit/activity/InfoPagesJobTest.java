/*
 * Walks from HomeActivity, launched for a signed-in account, to two pages. The safety notice's
 * link opens MoreRemindActivity, which is checked for its loaded page, its closing on the back key
 * and its exit animation. The notice is then agreed to before the "my" tab's about entry opens
 * AboutUsActivity, which its back button closes.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The pages opened from the home screen: the safety notice's full reminder page, closed with the
 * back key, and the about page of the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void theNoticeOpensTheReminderPageAndTheMyTabTheAboutPage() throws IOException {
        // Signs the account in before the home screen is launched.
        TestSupport.signIn("13800000041", "secret1");
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        // the safety notice's link opens the full reminder, which the back key closes
        Dialog notice = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.more_tv) != null).findFirst().get();
        // The notice is picked from the shown dialogs by its more_tv view; its link is a span, so
        // onClick is called on it directly.
        TextView more = notice.findViewById(R.id.more_tv);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        MoreRemindActivity remind = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals("https://app.fitservice.example/reminder.html",
                shadowOf((WebView) remind.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Sends a full key press, down then up, as a press of the back key does.
        remind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        remind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(remind.isFinishing());
        // The exit animation is read from the pending transition Robolectric records when the page
        // finishes.
        assertEquals(R.anim.close_anim, shadowOf(remind).getPendingTransitionExitAnimationResourceId());
        notice.findViewById(R.id.agree_tv).performClick();

        // the about page, from the "my" tab, closes with its back button
        home.findViewById(R.id.my_ll).performClick();
        // The "my" tab's views exist only once its fragment is attached, so the wait lasts until
        // about_us_ll can be found.
        TestSupport.idleUntil(() -> home.findViewById(R.id.about_us_ll) != null, 1000);
        home.findViewById(R.id.about_us_ll).performClick();
        AboutUsActivity about = TestSupport.launch(TestSupport.nextStarted(1000));
        // The about page's title is set from the about_us string resource.
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
        about.findViewById(R.id.title_back_iv).performClick();
        assertTrue(about.isFinishing());
    }
}
