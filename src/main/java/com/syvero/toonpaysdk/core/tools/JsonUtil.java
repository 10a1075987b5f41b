/*
 * Converts objects to and from JSON text with Gson, creating a new Gson for each call. Each new
 * Gson is non-null, so every instanceof test passes and each call goes through
 * NBSGsonInstrumentation rather than calling Gson directly.
 */
package com.syvero.toonpaysdk.core.tools;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJson(Object src) {
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            return gson.toJson(src);
        } else {
            return NBSGsonInstrumentation.toJson((Gson) gson, src);
        }
    }

    /**
     * Takes a Type so that generic targets, such as a list of some class, can be read, for example
     * with a type from a Gson TypeToken.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            return gson.fromJson(json, typeOfT);
        } else {
            return NBSGsonInstrumentation.fromJson((Gson) gson, json, typeOfT);
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            return gson.fromJson(json, classOfT);
        } else {
            return NBSGsonInstrumentation.fromJson((Gson) gson, json, classOfT);
        }
    }

}
