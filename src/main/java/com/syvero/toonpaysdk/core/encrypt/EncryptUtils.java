/*
 * Static helpers that never throw: any failure, including a null argument, returns an empty
 * string. Because of that, a caller cannot tell a failure apart from an empty result. encode and
 * decode share one cipher factory, with text in UTF-8 and Base64 without line breaks on both
 * sides.
 */
package com.syvero.toonpaysdk.core.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The wallet's ciphers: the hex MD5 of a text, and DES (ECB, PKCS5) with an 8-character key for
 * the card and identity data the wallet server hands over, as Base64 text.
 */
public class EncryptUtils {

    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte unsigned, so it prints as exactly two digits: the byte
                // -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** DATA enciphered with KEY, as Base64; "" when it cannot be. */
    public static String encode(String key, String data) {
        try {
            // A key shorter than 8 UTF-8 bytes is rejected by DESKeySpec, which gives ""; a key
            // longer than 8 bytes uses only its first 8.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The Base64 cipher text DATA deciphered with KEY; "" when it is no such text. */
    public static String decode(String key, String data) {
        try {
            // A wrong key usually fails the padding check and returns "".
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // A new Cipher is made on every call, so concurrent callers share no cipher state.
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
