/*
 * Keeps one process-wide Context in a static field for code that has no Context of its own. It
 * also offers two device helpers: a running-service check and a launcher badge count.
 * getAppContext returns null until setAppContext has been called with a non-null context, and
 * setHuaWeiCorner does nothing in that case.
 */
package com.solvotec.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * The application context of the message layer (set by the chat engine or the service when they start) and a few
 * device helpers.
 */
public final class IMContextUtils {

    private static Context sAppContext;

    private IMContextUtils() {
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            // Storing the application context rather than an Activity keeps a short-lived screen
            // from being held by this static field. The passed context itself is the fallback when
            // it has no application context. A null argument leaves any earlier value in place.
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Whether a service of this class name is running in this app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so the loop sees the whole list. On
        // recent Android versions that list holds only this app's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // The match is on the full class name, so the caller must pass the fully qualified
                // name.
                if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the unread count on the launcher icon of Huawei phones. */
    public static void setHuaWeiCorner(int count) {
        Context context = getAppContext();
        if (context == null) {
            return;
        }
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launch.getComponent().getClassName());
            // Negative counts are sent as 0, so -3 becomes 0.
            extra.putInt("badgenumber", Math.max(count, 0));
            context.getContentResolver().call(android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // launchers other than Huawei's have no badge provider
        }
    }
}
