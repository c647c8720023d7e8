package com.milelia.emsfit.zcontrol.protocol.workqueue;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the queued work items one after another, in the order they were added, on its own worker
 * thread, since each BLE write blocks until the device confirms it. A failing item is logged and
 * the next one runs.
 */
public class WorkQueue extends Thread {
    private static final String TAG = "WorkQueue";

    private final LinkedBlockingQueue<WorkItem> items = new LinkedBlockingQueue<>();

    public WorkQueue(Context context) {
        super("WorkQueue");
        // A background worker must not keep the process alive on its own.
        setDaemon(true);
    }

    public void add(WorkItem workItem) {
        // The queue is unbounded, so adding never blocks and may be done from any thread.
        items.add(workItem);
    }

    @Override
    public void run() {
        while (true) {
            WorkItem workItem;
            try {
                // Blocks until an item arrives.
                workItem = items.take();
            } catch (InterruptedException e) {
                // An interrupt ends the thread; items still queued never run.
                return;
            }
            try {
                workItem.doWork();
            } catch (Exception e) {
                Log.e(TAG, "doWork: " + workItem.getClass().getSimpleName(), e);
            }
        }
    }
}
