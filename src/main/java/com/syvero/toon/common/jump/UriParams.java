/*
 * Looks up names in a URI, checking its query first and then a JSON object parsed once, in the
 * constructor, from the "params" value.
 */
package com.syvero.toon.common.jump;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The parameters of a toon URI: plain query parameters, or the fields of a JSON object passed as
 * the query parameter "params" (toon://host/path?params={...}).
 */
public class UriParams {
    private final Uri uri;
    private JSONObject json;

    public UriParams(Uri uri) {
        this.uri = uri;
        // getQueryParameter throws on opaque URIs, so those skip parsing and json stays null.
        String params = uri.isOpaque() ? null : uri.getQueryParameter("params");
        if (!TextUtils.isEmpty(params)) {
            try {
                json = new JSONObject(params);
            } catch (Exception e) {
                json = null;
            }
        }
    }

    public boolean has(String name) {
        // An empty value still counts as present; only a missing name gives false.
        return getString(name) != null;
    }

    /**
     * The parameter's value, or null when the URI does not carry it.
     */
    public String getString(String name) {
        if (TextUtils.isEmpty(name) || uri.isOpaque()) {
            return null;
        }
        String value = uri.getQueryParameter(name);
        // A query parameter of the same name wins over the JSON field. optString turns a JSON
        // number such as 5 into "5".
        if (value == null && json != null && json.has(name)) {
            value = json.optString(name);
        }
        return value;
    }

    public Uri getUri() {
        return uri;
    }
}
