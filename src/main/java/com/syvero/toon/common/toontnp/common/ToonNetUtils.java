/*
 * Turns a service domain and path into the URL a request goes to, builds the common and
 * administrator headers, and prepares signed parameters. resolveUrl looks the domain up in
 * IPGroupMgr and falls back to the domain itself. It then joins the path and passes the result to
 * toBase, which moves it under the base URL. That base URL is read from a system property on every
 * call. getSortParams serializes an input into a sorted key=value string, and doHmacMD5 signs such
 * a string. asText, parseJson and toJsonValue convert between gson and org.json values.
 */
package com.syvero.toon.common.toontnp.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * Helpers of the network layer: where a domain's requests go, the headers every request carries, and
 * the signing of parameters.
 *
 * Every host the code names (the *.example domains, and the addresses of the routing table) is resolved
 * through ONE setting, the base URL (system property "toon.base.url", by default the stand-in server on
 * this machine): http://HOST/PATH goes to BASE/HOST/PATH.
 */
public class ToonNetUtils {

    /** The system property holding the base URL that every host is resolved to. */
    public static final String BASE_URL_PROPERTY = "toon.base.url";
    /** The stand-in server on this machine (see standin.StandInServer). */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080";

    /**
     * One shared Gson instance, which gson allows across threads; only getSortParams uses it.
     */
    private static final Gson GSON = new Gson();

    /**
     * The base URL is read on every call, so a setBaseUrl call changes every later resolution in
     * the whole process.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
    }

    /**
     * The URL a request for PATH on DOMAIN goes to. DOMAIN is looked up in the routing table first
     * (IPGroupMgr); PATH may also be a whole URL, then DOMAIN is not used.
     */
    public static String resolveUrl(String domain, String path) {
        String url;
        if (path != null && path.contains("://")) {
            url = path;
        } else {
            String host = IPGroupMgr.getInstance().getIPByDomain(domain);
            // With no routing entry, the domain name itself becomes the host, and a null domain
            // gives an empty host.
            if (TextUtils.isEmpty(host)) {
                host = domain == null ? "" : domain;
            }
            if (!host.contains("://")) {
                host = "http://" + host;
            }
            String p = path == null ? "" : path;
            url = host.endsWith("/") && p.startsWith("/") ? host + p.substring(1) : host + p;
        }
        return toBase(url);
    }

    /** Maps http(s)://HOST[:PORT]/PATH?QUERY to BASE/HOST[:PORT]/PATH?QUERY; the base's own URLs stay. */
    public static String toBase(String url) {
        String base = getBaseUrl();
        // URLs already under the base come back as they are, so resolving an already resolved URL
        // does not add the base twice.
        if (url == null || url.startsWith(base)) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        // A URL that okhttp cannot parse is returned unchanged instead of failing.
        if (parsed == null) {
            return url;
        }
        boolean defaultPort = parsed.port() == HttpUrl.defaultPort(parsed.scheme());
        String host = parsed.host() + (defaultPort ? "" : ":" + parsed.port());
        String query = parsed.encodedQuery();
        // The original scheme is dropped, and path and query stay in encoded form, so escapes pass
        // through unchanged.
        return base + "/" + host + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    /** The headers every request carries: who the user is and which client asks. */
    public static Map<String, String> getCommonHeader() {
        // The header map is built fresh on each call, so a user id or token changed in
        // SharedPreferencesUtil shows in the next request. A missing value goes as an empty
        // header, not as an absent one.
        Map<String, String> header = new HashMap<>();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        header.put("X-Toon-User-ID", nonNull(sp.getUserId()));
        header.put("X-Toon-User-Token", nonNull(sp.getToken()));
        header.put("X-Toon-User-Agent", "platform:android");
        return header;
    }

    /** The headers of a company administrator's request. */
    public static Map<String, String> buildHeader(String adminAccount, String authAdminKey) {
        // As in getCommonHeader, null arguments become empty header values.
        Map<String, String> header = new HashMap<>();
        header.put("X-Toon-Admin-Account", nonNull(adminAccount));
        header.put("X-Toon-Admin-Key", nonNull(authAdminKey));
        return header;
    }

    /** The parameters of INPUT as key=value joined by '&', sorted by key, empty values left out. */
    public static String getSortParams(Object input) {
        // A null input, or one that gson does not turn into a JSON object (a string, a number or a
        // list), gives the empty string.
        if (input == null) {
            return "";
        }
        JsonElement tree = GSON.toJsonTree(input);
        if (!tree.isJsonObject()) {
            return "";
        }
        // TreeMap orders keys by String.compareTo, that is by UTF-16 code units, so "Zeta" sorts
        // before "alpha". Anyone computing the same string must sort the same way.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
            // Nested values arrive as their JSON text, and empty strings are dropped like nulls:
            // for {b:"2", a:"1", c:""} the result is "a=1&b=2". Values are not URL-encoded, so an
            // "&" or "=" inside a value stays in the string as it is.
            String v = asText(e.getValue());
            if (!TextUtils.isEmpty(v)) {
                sorted.put(e.getKey(), v);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** HMAC-MD5 of DATA with KEY, as lower-case hex. */
    public static String doHmacMD5(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(nonNull(key).getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            byte[] out = mac.doFinal(nonNull(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Each byte is masked to 0..255 and written as two hex digits, so the 16-byte
                // result always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns the empty string instead of throwing, so callers should treat an
            // empty result as a failed signing.
            return "";
        }
    }

    /** A JSON value as a parameter's text: strings and numbers as they are, objects and arrays as JSON. */
    public static String asText(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // Primitives give their plain text, so the number 5 and the string "5" both become 5,
        // while an object gives its JSON text such as {"x":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** TEXT as JSON, or as a JSON string when it is no JSON. */
    public static JsonElement parseJson(String text) {
        try {
            // JsonParser.parseString reads leniently, so some text that is not strict JSON still
            // parses; only text that makes it throw is wrapped as a JSON string.
            return JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
    }

    /** A JSON value of gson as org.json gives it: JSONObject, JSONArray, String, Number, Boolean or null. */
    public static Object toJsonValue(JsonElement e) {
        try {
            if (e == null || e.isJsonNull()) {
                return null;
            } else if (e.isJsonObject()) {
                // Objects and arrays are parsed again by org.json from their JSON text.
                return new JSONObject(e.toString());
            } else if (e.isJsonArray()) {
                return new JSONArray(e.toString());
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            // A number comes back as the Number gson holds, whose class is not fixed to Integer or
            // Double, so callers should read it with intValue, doubleValue or a similar method.
            return p.isString() ? p.getAsString() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsNumber();
        } catch (JSONException ex) {
            // If org.json rejects the text, the JSON text itself is returned as a String.
            return e.toString();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
