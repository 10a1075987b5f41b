/*
 * Both methods open the same private preferences file on each call and keep no reference to it.
 * putString writes with apply, so the disk write finishes in the background while a getString
 * right after already sees the new value.
 */
package com.syvero.bjt.sdk.mybeijing.utils;

import android.content.Context;

/**
 * The Wi-Fi Beijing SDK's saved values (app id and key, portal host, token), in the "mybeijing" preferences.
 */
public class SpUtil {

    private static final String NAME = "mybeijing";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
