/*
 * Scans the text one UTF-16 char at a time and stops at the first banned char; the Context
 * overload runs the same scan and only adds a toast.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks texts the user enters for characters not allowed in cards and posts: emoji and other symbols outside
 * the basic plane.
 */
public class StringMatchUtil {

    /** Whether text holds a character that is not allowed; an empty text is allowed. */
    public static boolean isIllegalWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half marks a character above U+FFFF, which takes two chars; e.g. such
            // a pair starting at index 2 returns true at i = 2. The range 0x2600 to 0x27bf and the
            // single char 0xfe0f are banned as well.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27bf) || c == 0xfe0f) {
                return true;
            }
        }
        return false;
    }

    /** As isIllegalWord; when the text is not allowed, toasts hint. */
    public static boolean isIllegalWord(Context context, String text, String hint) {
        boolean illegal = isIllegalWord(text);
        if (illegal) {
            ToastUtil.showTextViewPrompt(context, hint);
        }
        return illegal;
    }
}
