/*
 * Runs a one-off alpha animation from transparent to opaque on a view; a null view is ignored.
 */
package com.syvero.toon.business.trends.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * The fade-in a trends picture shows with once it has loaded.
 */
public class TrendsAnimotionUtil {

    /**
     * Fade length in milliseconds.
     */
    public static final long FADE_MS = 300;

    public static void showAnimation(View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(FADE_MS);
        view.startAnimation(fade);
    }
}
