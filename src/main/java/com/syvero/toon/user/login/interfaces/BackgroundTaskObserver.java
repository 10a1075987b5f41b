/*
 * Receives the name of a finished login background task and whether it succeeded.
 */
package com.syvero.toon.user.login.interfaces;

/**
 * Told, through BackgroundTaskManager, each time one of the login background tasks finishes.
 */
public interface BackgroundTaskObserver {

    void onTaskFinish(String taskName, boolean isSuccess);
}
