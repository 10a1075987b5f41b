/*
 * Turns a pixel count into dp using ScreenUtil.density, and builds a one-line device description
 * from Build fields and the app version.
 */
package com.syvero.customization.utils;

import android.content.Context;
import android.os.Build;

import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.SysUtils;

/**
 * Device helpers of the customised screens: pixels to dp, and the device's description sent at sign-in.
 */
public class AndroidUtils {

    /** px in dp (not rounded). */
    public static float px2dpf2(int px) {
        ScreenUtil.dp2px(1);
        // No rounding: at density 3.0, 100 px gives 33.333 dp.
        return px / ScreenUtil.density;
    }

    /** "brand model, Android version, app version" of this device. */
    public static String getDeviceInfo(Context context) {
        return Build.BRAND + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE + "," + SysUtils.getVersion(context);
    }
}
