/*
 * Builds a video still address by appending frame, offset, size and optional token parameters to
 * the video's address.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

/**
 * Addresses of cover pictures that the video cloud cuts from a stored video (a frame at a given second).
 */
public class MessageThumbUtils {

    private MessageThumbUtils() {
    }

    /**
     * The address of a still of the video: format ("jpg"), the second to take it at, its size, and an optional
     * token for private videos. Null when there is no video address.
     */
    public static String buildVideoThumbUrl(String videoUrl, String format, long second, int width, int height,
                                            String token) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        StringBuilder url = new StringBuilder(videoUrl);
        // Joins with & when the address already has a query: "v.mp4?a=1" with second 5 and 320x240
        // gives "v.mp4?a=1&vframe=jpg&offset=5&w=320&h=240"; an empty format falls back to jpg.
        url.append(videoUrl.contains("?") ? "&" : "?")
                .append("vframe=").append(TextUtils.isEmpty(format) ? "jpg" : format)
                .append("&offset=").append(second)
                .append("&w=").append(width)
                .append("&h=").append(height);
        // The token is appended as given, without URL encoding.
        if (!TextUtils.isEmpty(token)) {
            url.append("&token=").append(token);
        }
        return url.toString();
    }
}
