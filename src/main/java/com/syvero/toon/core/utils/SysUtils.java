/*
 * Reads device and version facts and hides or shows the input method. The version calls go through
 * AppContextUtils.getPackageInfo and fall back to "" or 0 when it gives null.
 */
package com.syvero.toon.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device and app facts (device name, app version) and the soft keyboard.
 */
public class SysUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersion(Context context) {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    /** Hides the soft keyboard of the screen context shows. */
    public static void dismissKeyBoard(Context context) {
        // Only an activity has a focused view whose window token the input method needs; other
        // contexts, and an activity with nothing focused, are left alone.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard. */
    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state; SHOW_FORCED shows it even without an
            // explicit user request.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
