/*
 * Base64 text of bytes on Android's codec: encode writes one unbroken line, while decode also
 * accepts line breaks.
 */
package com.syvero.toon.common.utils;

/**
 * Base64 text of bytes (no line breaks) and back.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
