/*
 * Signs LianLian orders: sign appends "&key=" and the key to the sorted content and returns the
 * MD5 of that text as hex; the single instance holds no state.
 */
package com.syvero.toon.business.toonpay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 signature of a LianLian pay order: the hex MD5 of its sorted content and "&key=" the
 * merchant key.
 */
public class Md5Algorithm {
    private static final Md5Algorithm INSTANCE = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return INSTANCE;
    }

    public String sign(String content, String key) {
        // Example: content "a=1&b=2" with key K hashes the text "a=1&b=2&key=K".
        return md5(content + "&key=" + key);
    }

    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask and %02x give two lowercase digits per byte, so byte 0x0a becomes
                // "0a" and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
