/*
 * Delegates to the toon module's CheckNetUtil, so both modules share one check and one prompt, and
 * any change made there applies here too.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;

/**
 * Network check of the Beijing real-name screens: the same check (and prompt) as the real-name
 * screens of the toon module.
 */
public class CheckNetUtil {

    /**
     * True when the network is up; otherwise shows the network error prompt and returns false.
     */
    public static boolean getNetStatus(Context context) {
        return com.syvero.toon.business.authentication.utils.CheckNetUtil.getNetStatus(context);
    }
}
