/*
 * Inserts an image-size expression before the file extension of an http or https address, keeping
 * the query part; other addresses are returned unchanged.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * Asks the image server for a sized copy of an image: the size express (like "_700_700_90_0": width, height,
 * quality, mode) goes before the file's extension of an http(s) address; other addresses stay as they are.
 */
public class ConvertImageUrlUtil {

    public static String convertUrlByExpress(String url, String express) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(express)
                || !(url.startsWith("http://") || url.startsWith("https://")) || url.contains(express)) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String rest = query >= 0 ? url.substring(query) : "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash is an extension: ".../a/b.jpg?v=1" becomes
        // ".../a/b_700_700_90_0.jpg?v=1", while ".../v1.2/pic" gets the express at its end.
        if (dot > slash) {
            return path.substring(0, dot) + express + path.substring(dot) + rest;
        }
        return path + express + rest;
    }
}
