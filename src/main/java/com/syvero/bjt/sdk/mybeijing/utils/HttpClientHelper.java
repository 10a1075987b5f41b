/*
 * doPostSubmit builds an application/x-www-form-urlencoded body from params and posts it once over
 * HttpURLConnection. It then reads the whole answer and decodes it as UTF-8. It keeps no state and
 * blocks the calling thread until the timeouts, so it belongs off the main thread.
 */
package com.syvero.bjt.sdk.mybeijing.utils;

import com.syvero.bjt.sdk.mybeijing.api.IRequestClient;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a form to the Wi-Fi Beijing portal and gives its answer's text.
 */
public class HttpClientHelper {

    /** The answer's text, or null when the portal cannot be reached or answers with an error status. */
    public static String doPostSubmit(String url, Map<String, Object> params, IRequestClient.RequestListener listener) {
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Each key and value is URL-encoded in UTF-8, and pairs are joined with '&'. Values go
            // through String.valueOf, so a null value is sent as the text null. Example: a=1 and
            // b="x y" give a=1&b=x+y, in the map's iteration order.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(ToonNetUtils.toBase(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each wait up to 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream completes the body before getResponseCode waits for the
            // answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more gives null without reading the body, so error pages never
            // reach the caller.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                // Reads 4096-byte chunks until read returns -1. The bytes are decoded only once at
                // the end, so a UTF-8 character split across chunks stays intact.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Encoding, connection and read failures all give null, the same result as an error
            // status.
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
