/*
 * Turns an order object into a Gson JSON tree and keeps each field that is not null, not named
 * "sign" and not empty. It sorts those fields by name in a TreeMap and joins them as name=value
 * pairs with "&".
 */
package com.syvero.toon.business.toonpay.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text a LianLian pay order is signed over: its non-empty fields but the signature,
 * sorted by name, as name=value joined with "&".
 */
public class BaseHelper {

    public static String sortParam(Object order) {
        JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (!e.getValue().isJsonNull() && !"sign".equals(e.getKey())) {
                // Primitives give their bare text without JSON quotes; a nested object or array
                // keeps its JSON text.
                String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                if (!value.isEmpty()) {
                    sorted.put(e.getKey(), value);
                }
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Example: fields b="2", a="1", c="" and sign="x" give "a=1&b=2"; the "&" goes only
            // between pairs, never first or last.
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        return content.toString();
    }
}
