package com.milelia.emsfit.util;

import com.milelia.emsfit.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notification centre: observers register for event ids and receive every notification posted
 * under those ids. An observer may add or remove observers, itself included, while a notification
 * is being delivered; the delivery in progress goes to the observers registered when it started.
 */
public class EventNotifyHelper {

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    /**
     * volatile so the double-checked lock never hands another thread a partly built instance.
     */
    private static volatile EventNotifyHelper instance;

    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();

    public static EventNotifyHelper getInstance() {
        if (instance == null) {
            synchronized (EventNotifyHelper.class) {
                if (instance == null) {
                    instance = new EventNotifyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the observer for the id; registering it twice for one id has no further effect.
     */
    public void addObserver(NotificationCenterDelegate observer, int id) {
        // Every read and write of the map holds this lock.
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                // Removing an observer that was never added does nothing; the emptied list stays
                // in the map.
                list.remove(observer);
            }
        }
    }

    /**
     * Delivers the notification to the id's observers at once, on the caller's thread, in the
     * order they registered.
     */
    public void postNotification(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> receivers;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Copied under the lock and delivered outside it, so an observer may add or remove
            // observers without changing this delivery or waiting on the lock.
            receivers = new ArrayList<>(list);
        }
        for (NotificationCenterDelegate receiver : receivers) {
            receiver.didReceivedNotification(id, args);
        }
    }

    /**
     * Delivers the notification on the main thread, through the application's main-thread
     * handler; the call returns at once.
     */
    public void postUiNotification(int id, Object... args) {
        // The id's observers are read only when the main thread runs this, so the receivers are
        // those registered at that moment.
        BaseApplication.applicationHandler.post(() -> postNotification(id, args));
    }
}
