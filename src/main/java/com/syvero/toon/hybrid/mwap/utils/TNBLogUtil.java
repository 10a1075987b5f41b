/*
 * Thin wrappers over android.util.Log under the single tag TNBLog, at info and error levels.
 */
package com.syvero.toon.hybrid.mwap.utils;

import android.util.Log;

/**
 * The browser module's log: requests, answers and errors of its models.
 */
public class TNBLogUtil {

    private static final String TAG = "TNBLog";

    public static void info(String msg) {
        // String.valueOf keeps a null message from reaching Log as null; it is logged as the text
        // null instead.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Throwable e) {
        // The throwable's toString is the message, and its stack trace is appended.
        Log.i(TAG, String.valueOf(e), e);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
