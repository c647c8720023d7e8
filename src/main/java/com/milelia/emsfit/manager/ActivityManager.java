package com.milelia.emsfit.manager;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live activities in the order they were created; BaseActivity adds each one on creation and
 * removes it on destruction. Bluetooth callbacks read it from other threads.
 */
public class ActivityManager {

    /**
     * Iteration works on a snapshot, so finishAll and other threads keep reading even while
     * activities are added or removed.
     */
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps two entries.
        activities.add(activity);
    }

    public static void removeOf(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    /**
     * The activity created last, or null when none is alive.
     */
    public static Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * The live activities, oldest first; safe to iterate while activities finish.
     */
    public static List<Activity> getAllActivity() {
        return activities;
    }

    /**
     * Finishes every live activity; each leaves the list when it is destroyed.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
