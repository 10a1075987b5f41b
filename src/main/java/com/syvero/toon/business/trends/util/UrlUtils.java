package com.syvero.toon.business.trends.util;

import android.text.TextUtils;

/**
 * Image addresses of the trends lists: a web address is used as it is, a local file path becomes a
 * file:// address the image loader can read.
 */
public class UrlUtils {

    public static String getHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.contains("://")) {
            return url;
        }
        return "file://" + url;
    }
}
