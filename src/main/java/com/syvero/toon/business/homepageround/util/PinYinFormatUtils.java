/*
 * Converts Chinese names to lower-case ASCII pinyin through ICU, then takes the first letter as an
 * index key; every name that does not begin with a letter shares the "#" bucket.
 */
package com.syvero.toon.business.homepageround.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Turns Chinese city names into pinyin, for the city list's A–Z index and its search.
 */
public class PinYinFormatUtils {

    /**
     * ICU's Han-Latin step gives pinyin with tone marks and a space between syllables, and
     * Latin-ASCII strips the marks; android.icu needs API 24 or higher.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * The whole name in lower-case pinyin without spaces, e.g. "北京" gives "beijing".
     */
    public String cn2PinYin(String name) {
        if (name == null) {
            return "";
        }
        return transliterator.transliterate(name).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#" when it does not start with a letter.
     */
    public String getFirstSpell(String name) {
        String pinyin = cn2PinYin(name);
        // An empty or null name, or one whose pinyin starts with a digit or sign, e.g. "3…", falls
        // into "#".
        if (pinyin.length() > 0 && Character.isLetter(pinyin.charAt(0))) {
            return pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        }
        return "#";
    }
}
