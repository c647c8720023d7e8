/*
 * Checks the training records screen against records pushed directly to the backend under a
 * signed-in account. The first test pushes eleven records, launches FitRecordActivity and waits
 * for a first page of ten rows. It reads rows through row and text, then scrolls to the end so the
 * eleventh record arrives as a second page. The second test uses an account with no records; it
 * registers an adapter observer before the activity starts, so the first data change cannot be
 * missed, then expects an empty list and the empty view.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;

import standin.backend.StandInBackend;

/**
 * The training records screen: the records pushed after each training, newest first, a page at a
 * time, and the empty view for an account without records.
 */
@RunWith(RobolectricTestRunner.class)
public class FitRecordJobTest {

    /**
     * Rule holding the backend that the sign-in, the pushes, StandInBackend.records and the
     * screen's requests all talk to in each test.
     */
    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void recordsShowNewestFirstAndTheNextPageAtTheEndOfTheList() throws IOException {
        // The returned token goes with every push, so the records belong to this account;
        // records("13800000031") reads them back.
        String token = TestSupport.signIn("13800000031", "secret1");
        // pushed as FitDetailsActivity pushes a finished course: ten of 125 s, then a custom one of 45 s
        for (int i = 0; i < 10; i++) {
            // Ten identical pushes for course 101 fill exactly one page; the custom push after
            // them is the newest and so heads the list.
            TestSupport.post("/app/training_record/push.json", "token", token, "context_id", "1", "curriculum_id", "101",
                    "training_time", "125", "heat", "12.5");
        }
        // curriculum_id 0 is the custom course; 45 s is shown as seconds, while 125 s shows as
        // whole minutes, "2分" (125 / 60 = 2 with the rest dropped), as the row checks below
        // expect.
        TestSupport.post("/app/training_record/push.json", "token", token, "context_id", "1", "curriculum_id", "0",
                "training_time", "45", "heat", "3.2");
        // Confirms that all eleven pushes reached the backend before the screen asks for them.
        assertEquals(11, StandInBackend.records("13800000031").size());

        FitRecordActivity records = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FitRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.rlv);
        // A page holds ten rows, so eleven records leave one for page two; polling the count,
        // rather than waiting a fixed time, lets the asynchronous load finish.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        assertEquals(View.GONE, records.findViewById(R.id.no_data).getVisibility());

        // Position 0 is the last push, so newest-first order shows here as the custom course.
        View newest = row(list, 0);
        // Every record is pushed today, so the date label holds today's ISO date.
        assertEquals(LocalDate.now().toString(), text(newest, R.id.date_tv));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.date_tv).getVisibility());
        assertEquals("燃脂塑形", text(newest, R.id.scene_tv));
        assertEquals("自定义训练", text(newest, R.id.course_tv));
        assertEquals("45秒", text(newest, R.id.time_tv) + text(newest, R.id.min_tv));
        assertEquals("3.2", text(newest, R.id.expend_tv));
        // the same date is shown once, above its first record
        View older = row(list, 1);
        // Row 1 shares row 0's date, so its date label is hidden.
        assertEquals(View.GONE, older.findViewById(R.id.date_tv).getVisibility());
        assertEquals("热身激活", text(older, R.id.course_tv));
        assertEquals("2分", text(older, R.id.time_tv) + text(older, R.id.min_tv));

        // Scrolling far past the end reaches the last row, which triggers the load of the next
        // page; the count then grows to 11.
        list.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000);
    }

    @Test
    public void withoutRecordsTheEmptyViewShows() throws IOException {
        TestSupport.signIn("13800000032", "secret1");
        // Only created, not launched, so the observer can be registered before start and resume
        // send the request.
        ActivityController<FitRecordActivity> controller = Robolectric.buildActivity(FitRecordActivity.class).create();
        RecyclerView list = controller.get().findViewById(R.id.rlv);
        // A one-element array so that the anonymous observer can set the flag.
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        controller.start().resume().visible();
        // Waits for onChanged as the sign that the empty answer arrived; a count of 0 alone would
        // hold before any load had happened.
        TestSupport.idleUntil(() -> answered[0], 10000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_data).getVisibility());
    }

    /** A row of the list, scrolled into view and drawn. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper for 100 ms lets the list lay the row out;
        // findViewHolderForAdapterPosition returns null for a row not laid out, and the itemView
        // access would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
