/*
 * Digests and encrypts request data. getMD5String hashes the UTF-8 bytes into lower-case hex, and
 * getMD5Str gives the same result. encode runs AES over the data with a 16-byte key cut or
 * zero-padded from the key string, returning Base64 text through this package's Base64. Any
 * failure gives "" rather than an exception.
 */
package com.syvero.toon.common.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and encryption of the app's requests: MD5 in hex, and AES (the key's first 16 bytes) in Base64.
 */
public class EncryptUtil {

    /** The MD5 of text as 32 lower-case hex digits; "" for null. */
    public static String getMD5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, written "ff", so
                // every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5Str(String text) {
        return getMD5String(text);
    }

    /** data encrypted with AES under key (its first 16 bytes), in Base64; "" when that fails. */
    public static String encode(String key, String data) {
        try {
            byte[] keyBytes = new byte[16];
            byte[] raw = key.getBytes("UTF-8");
            // Keys longer than 16 bytes are cut; for shorter ones the remaining bytes of keyBytes
            // stay zero.
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // The result is a single line of Base64, since this package's encode uses NO_WRAP.
            return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
