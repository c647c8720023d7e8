/*
 * Checks the notification centre from getInstance through the lists it fills. Every delegate made
 * by observer() appends one "name:id[args]" entry to received, so a whole run of deliveries is
 * compared as one ordered list. postNotification is expected to reach its observers before it
 * returns, in the order they were first added. postUiNotification instead waits until the main
 * looper runs. Each test posts on ids of its own (9101 and 9102, 9202, 9301).
 */
package com.milelia.emsfit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notification centre: who receives a notification, in which order, on which thread, and who
 * no longer does once removed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventNotifyHelperTest {

    private static final int SCAN = 9101;
    private static final int CONNECT = 9102;

    private final EventNotifyHelper centre = EventNotifyHelper.getInstance();
    /**
     * Shared by every observer of one test in call order, so its order is the delivery order.
     */
    private final List<String> received = new ArrayList<>();

    private EventNotifyHelper.NotificationCenterDelegate observer(String name) {
        // Arrays.toString gives "[EMS08, -60]" for two arguments and "[]" for none, which is where
        // the suffixes in the expected lists come from.
        return (id, args) -> received.add(name + ":" + id + Arrays.toString(args));
    }

    @Test
    public void aNotificationReachesItsIdsObserversInOrderUntilRemoved() {
        EventNotifyHelper.NotificationCenterDelegate first = observer("first");
        EventNotifyHelper.NotificationCenterDelegate second = observer("second");
        centre.addObserver(first, SCAN);
        centre.addObserver(second, SCAN);
        // Adding first for SCAN a second time must not double its delivery: the expected list
        // holds one "first" entry.
        centre.addObserver(first, SCAN);
        centre.addObserver(second, CONNECT);

        centre.postNotification(SCAN, "EMS08", -60);
        assertEquals(Arrays.asList("first:9101[EMS08, -60]", "second:9101[EMS08, -60]"), received);

        received.clear();
        // Removal is per id: second stays on SCAN, and it also keeps its CONNECT registration,
        // hence "second:9102[]".
        centre.removeObserver(first, SCAN);
        centre.postNotification(SCAN);
        centre.postNotification(CONNECT);
        assertEquals(Arrays.asList("second:9101[]", "second:9102[]"), received);
    }

    @Test
    public void anObserverRemovingItselfDuringDeliveryLeavesTheOthersTheirs() {
        EventNotifyHelper.NotificationCenterDelegate once = new EventNotifyHelper.NotificationCenterDelegate() {
            @Override
            public void didReceivedNotification(int id, Object... args) {
                received.add("once");
                // It removes itself while the centre is still delivering 9202. The other observer
                // must still get that post, and this one must miss the next.
                centre.removeObserver(this, id);
            }
        };
        centre.addObserver(once, CONNECT + 100);
        centre.addObserver(observer("stays"), CONNECT + 100);

        centre.postNotification(CONNECT + 100);
        centre.postNotification(CONNECT + 100);
        assertEquals(Arrays.asList("once", "stays:9202[]", "stays:9202[]"), received);
    }

    @Test
    public void aUiNotificationIsDeliveredOnTheMainThread() throws Exception {
        Thread[] deliveredOn = new Thread[1];
        centre.addObserver((id, args) -> {
            deliveredOn[0] = Thread.currentThread();
            received.add(String.valueOf(args[0]));
        }, SCAN + 200);

        // join makes sure the post has been made before the check, so an empty list means delivery
        // is waiting on the main looper rather than still to come.
        Thread worker = new Thread(() -> centre.postUiNotification(SCAN + 200, "OK"));
        worker.start();
        worker.join();
        assertTrue(received.isEmpty());

        // Robolectric's main looper runs queued work only when idled, so delivery happens here, on
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("OK"), received);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn[0]);
    }
}
