/*
 * Shows a call's elapsed time in a TextView, updated once a second on the main thread.
 * getTimeOfSecond stores the start time in the view's tag and posts a Runnable that reposts
 * itself. The Runnable keeps redrawing until the tag no longer holds that start (stopTime clears
 * it) or the view is gone. formatSeconds renders the count.
 */
package com.syvero.toon.message.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * The running time of a call shown in a text view ("mm:ss", "h:mm:ss" past an hour).
 */
public final class TimeUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TimeUtils() {
    }

    /** Starts counting seconds in the view from now; a second call on the same view changes nothing. */
    public static void getTimeOfSecond(final TextView view) {
        // A Long tag means a count is already running in this view; any other tag is overwritten.
        if (view == null || view.getTag() instanceof Long) {
            return;
        }
        // elapsedRealtime is not affected by changes to the wall clock.
        final long start = SystemClock.elapsedRealtime();
        view.setTag(start);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // A stop, or a stop followed by a new start with a different start time, ends the
                // old loop. The loop also ends once the view is detached and has no parent.
                if (!Long.valueOf(start).equals(view.getTag()) || !view.isAttachedToWindow() && view.getParent() == null) {
                    return;
                }
                // The time is computed from the start rather than by counting ticks, so late runs
                // don't make the count drift.
                view.setText(formatSeconds((SystemClock.elapsedRealtime() - start) / 1000));
                HANDLER.postDelayed(this, 1000);
            }
        });
    }

    /** Stops the count in the view. */
    public static void stopTime(TextView view) {
        if (view != null) {
            view.setTag(null);
        }
    }

    /**
     * 3725 seconds gives h=1, m=2, s=5, shown as "1:02:05"; 65 seconds gives "01:05". Locale.ROOT
     * keeps the digits ASCII.
     */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
