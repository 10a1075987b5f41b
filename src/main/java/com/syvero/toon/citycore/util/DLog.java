/*
 * Verbose-level log; String.valueOf turns a null msg into "null".
 */
package com.syvero.toon.citycore.util;

import android.util.Log;

/**
 * The city modules' debug log.
 */
public class DLog {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
