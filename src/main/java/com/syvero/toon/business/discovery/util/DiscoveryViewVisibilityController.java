/*
 * Sets a view's visibility and fades it in from transparent to opaque, but only when it turns
 * visible and a positive duration in milliseconds is given. Hiding a view, or a zero duration,
 * changes the state at once.
 */
package com.syvero.toon.business.discovery.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows or hides a module of the discovery home, fading it in over the given time when it appears.
 */
public class DiscoveryViewVisibilityController {

    /**
     * Sets the visibility; a view that becomes visible with a duration above 0 fades in over that many ms.
     */
    public static void setVisibility(View view, int visibility, int duration) {
        if (view == null) {
            return;
        }
        // This must be read before setVisibility changes the state; otherwise a view that is
        // already visible would fade in again on every call.
        boolean appearing = visibility == View.VISIBLE && view.getVisibility() != View.VISIBLE;
        view.setVisibility(visibility);
        if (appearing && duration > 0) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(duration);
            view.startAnimation(fade);
        }
    }
}
