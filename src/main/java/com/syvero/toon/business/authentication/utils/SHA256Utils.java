/*
 * One static method turns UTF-8 bytes into a 32-byte digest and writes each byte as two hex
 * digits.
 */
package com.syvero.toon.business.authentication.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a password with SHA-256 before it is sent, as lowercase hex.
 */
public class SHA256Utils {

    /**
     * The SHA-256 digest of str's UTF-8 bytes as 64 lowercase hex digits; null stays null.
     */
    public static String getSHA256Str(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte into 0..255, so byte -1 prints as "ff"
                // and every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected; it is
            // rethrown unchecked rather than returning null.
            throw new IllegalStateException(e);
        }
    }
}
