/*
 * Wraps android.util.Log at five levels behind one shared switch. When debug is false, every
 * method returns without logging or checking its message. When debug is true, a null message
 * throws IllegalArgumentException instead of being logged.
 */
package com.syvero.toonpaysdk.core.tools;

import android.util.Log;

public class ToonLog {

    /**
     * Public and mutable, so any caller can turn logging on or off for the whole process; NetUtils
     * also reads it to decide whether to log request bodies.
     */
    public static boolean debug = true;

    public static void log_e(String tag, String message) {
        if (debug) {
            if (message == null) {
                throw new IllegalArgumentException("toon log content is null");
            }
            Log.e(tag, message);
        }
    }

    public static void log_w(String tag, String message) {
        if (debug) {
            if (message == null) {
                throw new IllegalArgumentException("toon log content is null");
            }
            Log.w(tag, message);
        }
    }

    public static void log_i(String tag, String message) {
        if (debug) {
            if (message == null) {
                throw new IllegalArgumentException("toon log content is null");
            }
            Log.i(tag, message);
        }
    }


    public static void log_d(String tag, String message) {
        if (debug) {
            if (message == null) {
                throw new IllegalArgumentException("toon log content is null");
            }
            Log.d(tag, message);
        }
    }


    public static void log_v(String tag, String message) {
        if (debug) {
            if (message == null) {
                throw new IllegalArgumentException("toon log content is null");
            }
            Log.v(tag, message);
        }
    }
}
