/*
 * Treats null, empty, blank and the literal text null, in any case and with any padding, as a
 * missing value.
 */
package com.syvero.toon.business.discovery.util;

import android.text.TextUtils;

/**
 * String checks for the discovery and search lists.
 */
public class DiscoveryStringUtils {

    /**
     * True for null, empty, blank and the text "null" that the server sends for a missing value.
     */
    public static boolean isNull(String s) {
        // Both checks use the trimmed text, so " NULL " gives true, and so does "   ".
        return s == null || TextUtils.isEmpty(s.trim()) || "null".equalsIgnoreCase(s.trim());
    }
}
