/*
 * Two static readers of a NetworkResponse's headers for subclasses that parse an answer: one picks
 * the body's charset, the other copies the caching headers.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.NetworkResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the charset and the cache headers of an answer.
 */
public class HttpHeaderParser {

    /** The charset of the Content-Type header, ISO-8859-1 when it names none (the HTTP default). */
    public static String parseCharset(Map<String, String> headers) {
        // The lookup is case-sensitive unless the map itself ignores case, as the map from
        // Request.perform does.
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            // For example, text/html; charset=UTF-8 splits into two parts, and the second yields
            // UTF-8; a part such as charset=a=b splits into three pieces and is skipped.
            for (String part : type.split(";")) {
                String[] pair = part.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    /** The headers of RESPONSE that say how long it may be kept. */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        Map<String, String> cache = new HashMap<>();
        for (String name : new String[]{"Cache-Control", "Expires", "ETag", "Last-Modified", "Date"}) {
            // Absent headers are left out, so an empty map means none were sent.
            if (response.headers != null && response.headers.get(name) != null) {
                cache.put(name, response.headers.get(name));
            }
        }
        return cache;
    }
}
