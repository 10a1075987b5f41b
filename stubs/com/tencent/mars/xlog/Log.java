/*
 * Stand-in for Tencent Mars xlog's Log (not served): the lines go to android.util.Log; appenderFlush has nothing
 * to flush.
 */
package com.tencent.mars.xlog;

/**
 * Mars' log: lines under a tag with a format, written to android.util.Log.
 */
public class Log {

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    /** Writes out what the log holds (isSync: wait for it); android.util.Log holds nothing. */
    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
