/*
 * Null-safe wrapper over the project's Base64 codec: a null argument returns null instead of being
 * passed on to Base64.encode or Base64.decode.
 */
package com.syvero.toon.common.tooncloud;

import com.syvero.toon.common.utils.Base64;

/**
 * Base64编码和decode
 *
 */
public class Base64Util {

    public static String encode(byte[] bytes) {
        if (bytes == null)
            return null;
        return Base64.encode(bytes);
    }

    public static byte[] decode(String str) {
        if (str == null)
            return null;
        return Base64.decode(str);
    }
}
