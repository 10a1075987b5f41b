/*
 * Thin wrappers over android.util.Log, one per level, that pass the caller's tag through
 * unchanged.
 */
package com.solvotec.im.utils.log;

import android.util.Log;

/**
 * Log of the message layer: every line goes to logcat under the caller's tag.
 */
public final class IMLog {

    private IMLog() {
    }

    public static void log_d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so each call always hands Log
        // a string.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, Throwable e, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
