/*
 * Turns the JSON text a page sends into a map of its top-level keys. Text that is null or not a
 * JSON object gives an empty map instead of an exception.
 */
package com.syvero.toongine.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the parameters a page passed to a module method (a JSON object).
 */
public class ApiUtils {

    /** The page's parameters by name; empty when they are no JSON object. */
    public static HashMap<String, Object> genParamsMap(Context context, String dataFromJS) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(dataFromJS);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are kept as the JSON library returns them, so nested objects and arrays
                // stay JSONObject or JSONArray, and a JSON null stays JSONObject.NULL rather than
                // becoming Java null.
                map.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            // not a JSON object: no parameters
        }
        return map;
    }
}
