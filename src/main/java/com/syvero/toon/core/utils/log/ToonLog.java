package com.syvero.toon.core.utils.log;

import android.util.Log;

/**
 * The app's log: verbose, debug, info, warn and error lines under a tag, written to the Android log.
 */
public class ToonLog {

    public static void log_v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void log_d(String tag, String msg) {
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

    public static void log_e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /** An error line made of msg and detail. */
    public static void log_e(String tag, String msg, String detail) {
        Log.e(tag, msg + " " + detail);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
