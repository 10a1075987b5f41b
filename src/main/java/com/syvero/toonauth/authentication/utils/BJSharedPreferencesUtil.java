/*
 * Wraps two keys of the shared SharedPreferencesUtil store behind a singleton with no state of its
 * own, so every read goes to the store. The person token defaults to the empty string and the
 * virtual card data to null, so callers check for empty and for null respectively.
 */
package com.syvero.toonauth.authentication.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * The Beijing module's own values in the shared preferences: the person token the login hands
 * the city apps, and the virtual card data cleared when the user changes.
 */
public class BJSharedPreferencesUtil {

    private static final String KEY_PERSON_TOKEN = "bj_person_token";
    private static final String KEY_VIRTUAL_CARD = "bj_virtual_card";
    private static final BJSharedPreferencesUtil INSTANCE = new BJSharedPreferencesUtil();

    public static BJSharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public String getPersonToken() {
        return SharedPreferencesUtil.getInstance().getString(KEY_PERSON_TOKEN, "");
    }

    public void setPersonToken(String personToken) {
        SharedPreferencesUtil.getInstance().putString(KEY_PERSON_TOKEN, personToken);
    }

    public String getVirtualCardData() {
        return SharedPreferencesUtil.getInstance().getString(KEY_VIRTUAL_CARD, null);
    }

    public void setVirtualCardData(String data) {
        SharedPreferencesUtil.getInstance().putString(KEY_VIRTUAL_CARD, data);
    }

    public void removeVirtualCardData() {
        SharedPreferencesUtil.getInstance().remove(KEY_VIRTUAL_CARD);
    }
}
