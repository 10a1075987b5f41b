/*
 * Small text helpers that all accept null: converterToSpell returns it, the two checks give false,
 * and the distance gives "".
 */
package com.syvero.toon.core.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * String checks (digits in a text, a text of digits only), Chinese to pinyin for index letters, and a distance
 * text.
 */
public class StringsUtils {

    /**
     * Made on first use and kept; Han-Latin followed by Latin-ASCII drops the tone marks.
     */
    private static Transliterator sToLatin;

    /** The pinyin of text without tones (other characters kept), lower case. */
    public static String converterToSpell(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            if (sToLatin == null) {
                sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            // Han-Latin puts spaces between syllables; removing them (and any spaces the text had)
            // makes a Chinese name one lower-case word for index letters.
            return sToLatin.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        } catch (RuntimeException | LinkageError e) {
            return text.toLowerCase(Locale.ROOT);
        }
    }

    /** Whether text holds more than digits (a name or group number that is not digits only). */
    public static boolean isContainNum(String text) {
        // An empty text matches the pattern, so it gives false.
        return text != null && !text.matches("\\d*");
    }

    /** Whether text is digits only (and not empty). */
    public static boolean isFullNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A distance in metres as text: "800m", or "1.2km" from 1000 m up; "" when it is no number. */
    public static String socialCalculateDistance(String meters) {
        double distance;
        try {
            distance = Double.parseDouble(meters);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the metres are truncated, so 999.9 gives "999m"; at 1000 and above one
            // decimal is kept, so 1234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", distance / 1000);
    }
}
