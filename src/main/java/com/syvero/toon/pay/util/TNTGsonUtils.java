/*
 * Turns any object into JSON through one shared Gson instance, and gives null for null input.
 */
package com.syvero.toon.pay.util;

import com.google.gson.Gson;

/**
 * Writes pay results as JSON text for the page that asked for the payment.
 */
public class TNTGsonUtils {
    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return object == null ? null : GSON.toJson(object);
    }
}
