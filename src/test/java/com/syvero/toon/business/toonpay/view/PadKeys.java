/*
 * Finds the first GridView under a view by a depth-first search and clicks its items as digit
 * keys. Its idle sleeps briefly and then runs the main looper, so answers from the server get
 * handled.
 */
package com.syvero.toon.business.toonpay.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Test helper: types digits on the number pad of a wallet screen or sheet, and lets the main
 * looper run while the stand-in server answers.
 */
final class PadKeys {
    private PadKeys() {
    }

    /** Types DIGITS on the first number pad under VIEW. */
    static void type(View view, String digits) {
        GridView pad = pad(view);
        for (char d : digits.toCharArray()) {
            // '1' to '9' map to positions 0 to 8 and '0' maps to 10; for example, "120" clicks
            // positions 0, 1 and 10. Only digits land in this range.
            int position = d == '0' ? 10 : d - '1';
            // The item click goes through the grid's listener, with the id equal to the position.
            pad.performItemClick(null, position, position);
        }
    }

    /**
     * Returns the view itself if it is a GridView, else the first one found in child order, else
     * null; type needs a pad to exist under the view.
     */
    private static GridView pad(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = pad(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() throws InterruptedException {
        // The 50 ms sleep gives the server time to answer before the looper runs the posted
        // callbacks.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
