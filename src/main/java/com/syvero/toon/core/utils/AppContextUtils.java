/*
 * Keeps one process-wide context, so helpers that have none can still reach the package manager
 * and system services; the package, meta-data and foreground checks all go through getAppContext.
 * init fills it, and until then whatever ToonApplication.getInstance() gives is returned in its
 * place.
 */
package com.syvero.toon.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvero.toon.common.base.ToonApplication;

import java.util.List;

/**
 * The application context for code that holds none, and facts about the app (package, meta-data, whether it is
 * in the foreground).
 */
public class AppContextUtils {

    /**
     * Always an application context or null, so holding it statically keeps no activity alive.
     */
    private static Context sContext;

    /** Sets the context to hand out (the program's start does it; by default the ToonApplication). */
    public static void init(Context context) {
        // A null context clears it, so getAppContext falls back to ToonApplication again.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext != null ? sContext : ToonApplication.getInstance();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /** The package name of context's app. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getAppContext().getPackageManager();
    }

    /** The package manager of context. */
    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    /** The installed package's info, or null when it cannot be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application meta-data string under key, or "" when there is none. */
    public static String getStringMetaData(String key) {
        try {
            // GET_META_DATA is needed, or metaData stays null.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any value type is accepted: String.valueOf turns a number meta-data of 100 into
            // "100".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through
        }
        return "";
    }

    /** Whether one of the app's processes shows in the foreground. */
    public static boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package counts, so a second process whose name
            // adds a colon suffix does not.
            if (process.processName.equals(getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
