/*
 * Holds one process-wide list of observers and sends each finish report to all of them, in
 * registration order.
 */
package com.syvero.toon.user.login.util;

import com.syvero.toon.user.login.interfaces.BackgroundTaskObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the login background tasks report that they finished: a task, or the provider that runs
 * it asynchronously, calls notification(taskName, success), and every registered observer hears it.
 */
public class BackgroundTaskManager {

    private static final BackgroundTaskManager INSTANCE = new BackgroundTaskManager();
    /**
     * A copy-on-write list lets observers register or leave while a report is being passed on. The
     * loop walks the list as it stood when the report started.
     */
    private final CopyOnWriteArrayList<BackgroundTaskObserver> observers = new CopyOnWriteArrayList<>();

    public static BackgroundTaskManager getInstance() {
        return INSTANCE;
    }

    public void registerObserver(BackgroundTaskObserver observer) {
        if (observer != null) {
            // addIfAbsent stops an observer from being registered twice and hearing each report
            // twice; a null observer is ignored.
            observers.addIfAbsent(observer);
        }
    }

    public void unRegisterObserver(BackgroundTaskObserver observer) {
        observers.remove(observer);
    }

    /**
     * One report at a time: an observer counts it unguarded, and one that ends its chain (clear()) must not be
     * handed a report another thread is passing on, or the observers after it miss that report.
     */
    public synchronized void notification(String taskName, boolean isSuccess) {
        for (BackgroundTaskObserver observer : observers) {
            observer.onTaskFinish(taskName, isSuccess);
        }
    }
}
