/*
 * Converts between JSON and objects with one shared Gson instance.
 */
package com.syvero.toon.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to beans and back.
 */
public class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    /** json as a cls, or null when it does not read as one. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
