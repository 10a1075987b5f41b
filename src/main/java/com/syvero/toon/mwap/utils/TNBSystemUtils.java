/*
 * Answers pages' questions about the phone through stateless calls that read the system fresh each
 * time. The version code comes from the package manager, available memory from ActivityManager,
 * and the network state is returned as JSON text.
 */
package com.syvero.toon.mwap.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the browser tells pages about the phone: the app's version, free memory, the network.
 */
public final class TNBSystemUtils {

    private TNBSystemUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; 0 is the fallback.
            return 0;
        }
    }

    /** The memory free to apps (KB). */
    public static long getAvailSystemMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is in bytes, so 2,147,483,648 bytes becomes 2,097,152 KB.
        return info.availMem / 1024;
    }

    /** {"connected": true|false, "type": "wifi"|"mobile"|"none"}. */
    public static String getCurrentNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Any connected type other than wifi, Ethernet included, is reported as "mobile".
        String type = !connected ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        try {
            return new JSONObject().put("connected", connected).put("type", type).toString();
        } catch (JSONException e) {
            // The keys are constant and the values are a boolean and a string, so this fallback is
            // not expected.
            return "{}";
        }
    }
}
