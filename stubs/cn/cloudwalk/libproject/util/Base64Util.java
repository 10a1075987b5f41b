package cn.cloudwalk.libproject.util;

import android.util.Base64;

/*
 * Stand-in for the CloudWalk SDK's Base64 helper (outside code, not served by any registry).
 */
public class Base64Util {

    /**
     * The bytes as Base64 text without line breaks; null stays null.
     */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
