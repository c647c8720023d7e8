package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * The help center: the help and FAQ tabs with their paged lists, a topic opening in the web page
 * screen, the service line dialog, and the feedback screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void helpAndFaqTabsPageTheirListsOpenTopicsAndOfferTheServiceLine() {
        HelpCenterActivity help = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class));
        RecyclerView list = help.findViewById(R.id.rlv);

        // the help tab: 12 topics, 10 a page; the next page comes when the list reaches its end
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        assertTrue(help.findViewById(R.id.operating_instructions_tv).isSelected());
        assertEquals("如何连接设备", title(list, 0));
        // Twelve topics with ten a page: 10 + 2 after the end is reached.
        list.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 12, 10000);
        assertEquals("训练服清洗说明", title(list, 11));

        // the FAQ tab starts again at its first page: 11 questions
        list.scrollToPosition(0);
        help.findViewById(R.id.faq_tv).performClick();
        // Wait on the first title, not the count: the count is 10 both before and after the
        // switch.
        TestSupport.idleUntil(() -> "搜索不到设备怎么办？".equals(title(list, 0)), 10000);
        assertTrue(help.findViewById(R.id.faq_tv).isSelected());
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // Eleven questions: a first page of 10 and one more after the end.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000);
        assertEquals("VIP参数会丢失吗？", title(list, 10));

        // a question opens its page with its title
        row(list, 0).performClick();
        Intent page = TestSupport.nextStarted(1000);
        WebViewActivity web = TestSupport.launch(page);
        assertEquals("搜索不到设备怎么办？", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // The question's row carries its page address, and the title goes to the web screen with
        // it.
        assertEquals("https://api.fitservice.example/m/faq/1.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the service line the list came with is offered for a call
        help.findViewById(R.id.tel_service_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.call_tv).performClick();
        // The dialog closes before the dialer is started.
        assertFalse(dialog.isShowing());
        Intent call = TestSupport.nextStarted(1000);
        // ACTION_DIAL only fills in the number in the dialer and does not call, so no call
        // permission is needed.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAText() throws IOException {
        TestSupport.signIn("13800000021", "secret1");
        HelpCenterActivity help = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class));
        help.findViewById(R.id.feedback_ll).performClick();
        FeedBackActivity feedback = TestSupport.launch(TestSupport.nextStarted(1000));

        // The empty text is refused on the screen: a toast, and the screen stays open.
        feedback.findViewById(R.id.commit_tv).performClick();
        assertEquals(help.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.content_et)).setText("训练服的电极贴不牢");
        feedback.findViewById(R.id.commit_tv).performClick();
        // Sending is asynchronous; the screen finishes only once the backend has answered.
        TestSupport.idleUntil(feedback::isFinishing, 10000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the next frames draw, so the list lays out what its adapter holds. */
    private static void drawFrames() {
        // 100 ms of the main looper lets pending layout passes run, so rows exist for what the
        // adapter holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A row of the list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        drawFrames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title_tv)).getText().toString();
    }
}
