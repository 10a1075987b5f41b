/*
 * Keeps two strings in the private preferences file "bj_shared_preferences": the signed-in user's
 * person token and the virtual card's data. A single lazily made instance hands them out. Each
 * call reopens the file from the application context, so callers pass no Context. Reads give ""
 * when a value was never stored or has been removed.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * The Beijing modules' settings: the person token of the signed-in user and the virtual card's data, which
 * leaving the account removes.
 */
public class BJSharedPreferencesUtil {

    private static final String SP_NAME = "bj_shared_preferences";
    private static final String KEY_PERSON_TOKEN = "person_token";
    private static final String KEY_VIRTUAL_CARD = "virtual_card_data";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BJSharedPreferencesUtil sInstance;

    private BJSharedPreferencesUtil() {
    }

    private SharedPreferences sp() {
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static BJSharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (BJSharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new BJSharedPreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    public String getPersonToken() {
        return sp().getString(KEY_PERSON_TOKEN, "");
    }

    public void putPersonToken(String token) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the token.
        sp().edit().putString(KEY_PERSON_TOKEN, token).apply();
    }

    public String getVirtualCardData() {
        return sp().getString(KEY_VIRTUAL_CARD, "");
    }

    public void putVirtualCardData(String data) {
        sp().edit().putString(KEY_VIRTUAL_CARD, data).apply();
    }

    public void removeVirtualCardData() {
        sp().edit().remove(KEY_VIRTUAL_CARD).apply();
    }
}
