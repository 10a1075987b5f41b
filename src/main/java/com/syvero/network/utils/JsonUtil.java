/*
 * One Gson, created when the class loads and shared by every caller.
 */
package com.syvero.network.utils;

import com.google.gson.Gson;

/**
 * The network layer's shared Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
