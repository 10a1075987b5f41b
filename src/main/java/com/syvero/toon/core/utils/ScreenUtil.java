/*
 * Caches the screen's metrics in public static fields and converts sizes from them. The fields are
 * filled when the class loads, from the app context or, without one, from the system's metrics.
 * dp2px and px2dp read them again if density is still 0. The bar heights come from the framework's
 * own dimen resources.
 */
package com.syvero.toon.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions: the screen's width and height in pixels, dp/sp to pixels, the status and
 * navigation bar heights.
 */
public class ScreenUtil extends com.syvero.compat.ScreenUtil {

    /** The width of the design drafts getViewWidth scales from. */
    private static final int DESIGN_WIDTH = 750;

    /**
     * They keep the values read until init is called again; a rotation doesn't update them by
     * itself.
     */
    public static int widthPixels;
    public static int heightPixels;
    public static float density;

    static {
        init(AppContextUtils.getAppContext());
    }

    /** Reads the screen's size and density from context. */
    public static void init(Context context) {
        // Resources.getSystem has none of the app's resources but still gives the screen's
        // metrics.
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density() + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenInfo() {
        return new int[]{widthPixels, heightPixels};
    }

    /** A length of the design drafts (designWidth of 750) in pixels of this screen. */
    public static int getViewWidth(int designWidth) {
        // Scales by the screen's width: 375 on a 1080-pixel-wide screen gives 375 * 1080 / 750 =
        // 540, with integer division truncating.
        return designWidth * widthPixels / DESIGN_WIDTH;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    /** Whether the device shows a software navigation bar. */
    public static boolean checkDeviceHasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Reads the framework's config_showNavigationBar flag; false when that resource doesn't
        // exist.
        return id > 0 && res.getBoolean(id);
    }

    private static float density() {
        if (density == 0) {
            init(AppContextUtils.getAppContext());
        }
        return density;
    }

    private static int dimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // 0 when the framework has no dimen of that name.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
