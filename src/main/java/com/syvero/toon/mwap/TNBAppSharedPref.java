/*
 * A lazily created singleton over one private SharedPreferences file, "tnb_app", storing string
 * values by key. Only the first getInstance call uses its context, so later calls ignore their
 * argument.
 */
package com.syvero.toon.mwap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the browser keeps between pages (e.g. "cookie_url", the last page that set cookies).
 */
public final class TNBAppSharedPref {

    private static TNBAppSharedPref instance;
    private final SharedPreferences prefs;

    private TNBAppSharedPref(Context context) {
        // Uses the application context, so the singleton never holds a screen.
        prefs = context.getApplicationContext().getSharedPreferences("tnb_app", Context.MODE_PRIVATE);
    }

    public static synchronized TNBAppSharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new TNBAppSharedPref(context);
        }
        return instance;
    }

    public void setData(String key, String value) {
        // apply writes to disk in the background, but the in-memory value is updated at once, so
        // an immediate getData sees it.
        prefs.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        // A key that was never set reads as the empty string.
        return prefs.getString(key, "");
    }
}
