/*
 * connectedNewURL requests the given address once without following redirects. It returns the
 * redirect target and keeps no state. It blocks until the server answers or a timeout passes, so
 * it must not run on the main thread.
 */
package com.syvero.bjt.sdk.mybeijing.utils;

import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds the Wi-Fi Beijing portal: a request to the probe address is redirected by the hotspot's gateway to the
 * portal's address (with its token); no redirect means no portal (already online or another network).
 */
public class ConnectedUtils {

    /** The probe address the gateway redirects. */
    public static String connectedURL() {
        return "http://portal.mybeijing.example/generate_204";
    }

    /** The address the gateway redirects url to, or null when it does not. */
    public static String connectedNewURL(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ToonNetUtils.toBase(url)).openConnection();
            // Redirects are not followed, so the 3xx status and its Location header stay visible
            // instead of being replaced by the portal page.
            connection.setInstanceFollowRedirects(false);
            // Connecting and reading each wait up to 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            // Only a 3xx status counts. Example: 302 returns its Location header, while 204 or 200
            // returns null. Any IOException also gives null.
            return code >= 300 && code < 400 ? connection.getHeaderField("Location") : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
