/*
 * Keeps a static map from flagId to ResultListener. register adds or replaces the listener for a
 * flagId, and onActivityResult takes the listener out under the class lock before calling it.
 */
package com.syvero.toon.jump.resultmanager;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the result of a screen opened by a route to the listener registered under the route's
 * flagId; a listener gets one result and is then dropped.
 */
public class ToonResultManager {

    /**
     * Receives the result of a routed screen.
     */
    public interface ResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static final Map<String, ResultListener> LISTENERS = new HashMap<>();

    /**
     * A second register under the same flagId replaces the first listener, which then never
     * receives a result.
     */
    public static synchronized void register(String flagId, ResultListener listener) {
        LISTENERS.put(flagId, listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, String flagId, Intent data) {
        ResultListener listener;
        synchronized (ToonResultManager.class) {
            // Removing while locked means that of two results for one flagId, only one can reach
            // the listener; a null flagId matches nothing.
            listener = flagId == null ? null : LISTENERS.remove(flagId);
        }
        if (listener != null) {
            // Called outside the lock, so the listener can register again without blocking.
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
