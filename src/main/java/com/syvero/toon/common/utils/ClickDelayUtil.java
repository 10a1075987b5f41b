/*
 * Runs a callback on the main thread once a delay has passed, whichever thread asked for it.
 */
package com.syvero.toon.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback once a delay has passed (to let a click's effect settle first).
 */
public class ClickDelayUtil {

    /** Hears the end of the delay. */
    public interface IClickDelayBack {
        void back();
    }

    /** Calls back.back() on the main thread after delayMillis. */
    public static void timeCountdownEnd(long delayMillis, final IClickDelayBack back) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the delay then passes without effect.
                if (back != null) {
                    back.back();
                }
            }
        }, delayMillis);
    }
}
