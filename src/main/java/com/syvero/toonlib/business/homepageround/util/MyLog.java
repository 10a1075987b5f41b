/*
 * Sends error-level lines to the Android log under one tag; String.valueOf logs a null message as
 * the text "null".
 */
package com.syvero.toonlib.business.homepageround.util;

import android.util.Log;

/**
 * Log of the door guard (lock) module, under one tag.
 */
public class MyLog {

    private static final String TAG = "DoorGuard";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
