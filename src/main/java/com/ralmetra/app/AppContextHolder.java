/*
 * Hands out the application context kept by AppContextUtils, so callers can reach it without
 * holding an activity.
 */
package com.ralmetra.app;

import android.content.Context;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * The bank SDK's hold of the application context; it is the app's own.
 */
public class AppContextHolder {

    public static Context getContext() {
        return AppContextUtils.getAppContext();
    }
}
