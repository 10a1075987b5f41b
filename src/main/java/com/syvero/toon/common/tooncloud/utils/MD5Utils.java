/*
 * Hashes a byte array with MD5; the hex helper is package-visible and is shared with Sha256Utils.
 */
package com.syvero.toon.common.tooncloud.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Utils {

    public static String md5ReStr(byte[] bytes) throws NoSuchAlgorithmException {
        return hex(MessageDigest.getInstance("MD5").digest(bytes));
    }

    static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff prints each byte as two digits; for example, byte -1 becomes ff
            // rather than a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
