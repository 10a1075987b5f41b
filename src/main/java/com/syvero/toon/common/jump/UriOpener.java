/*
 * Hands URI strings to the RouterEngine singleton and builds such strings. UriBuilder collects the
 * scheme, host, path and ordered query pairs, and build() encodes them all at once through
 * Android's Uri.Builder.
 */
package com.syvero.toon.common.jump;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens a toon:// URI through RouterEngine, and builds one (toon://host/path?name=value...).
 */
public class UriOpener {

    /**
     * Opens the URI; returns what RouterEngine.openUri returns (below 0 when nothing handles it).
     */
    public static int openUri(Context context, String uri) {
        // The third argument is fixed to false for every call made through this helper.
        return RouterEngine.getInstance().openUri(context, uri, false);
    }

    /**
     * Builds a toon URI from a host, an optional path and its parameters.
     */
    public static class UriBuilder {
        private String scheme = "toon";
        private String host = "";
        private String path = "";
        private final Map<String, String> params = new LinkedHashMap<>();

        public UriBuilder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public UriBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public UriBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public UriBuilder append(String name, Object value) {
            // A null value is stored as an empty string, so the name still appears in the URI. A
            // repeated name overwrites its value but keeps its first position in the map.
            params.put(name, value == null ? "" : String.valueOf(value));
            return this;
        }

        public String build() {
            // Uri.Builder encodes each part, so append("q", "a b") ends up as q=a%20b in the built
            // string.
            Uri.Builder b = new Uri.Builder().scheme(scheme).authority(host).path(path);
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            return b.build().toString();
        }
    }
}
