/*
 * Sets a view's width and height in pixels and ignores a null view. An existing layout params
 * object is updated in place, so any extra fields a parent's params carry, such as margins, are
 * kept.
 */
package com.syvero.toon.business.discovery.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizing helpers of the discovery home.
 */
public class DiscoveryMeasureHelper {

    /**
     * Gives the view this width and height (px), keeping the rest of its layout params.
     */
    public static void resetSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has never been laid out in a parent can have no params yet; it gets plain
        // ones that hold only the size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
