/*
 * Pinyin helpers for search highlighting built on StringsUtils.converterToSpell: one converts a
 * text, the other finds the stretch of a title that a typed keyword matches by characters or by
 * pinyin.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.syvero.toon.core.utils.StringsUtils;

/**
 * Pinyin helpers of notice and conversation search: a title's pinyin, and the part of a title that a typed keyword
 * (characters or pinyin) matches, for highlighting.
 */
public final class NoticeToolUtil {

    private NoticeToolUtil() {
    }

    /** The toneless lower-case pinyin of a text (other characters kept). */
    public static String rebuildStringToPinyin(String text) {
        return StringsUtils.converterToSpell(text);
    }

    /**
     * The part of the title the keyword matches: the keyword itself when the title holds it, else the shortest
     * run of title characters whose pinyin starts with the keyword; the keyword when nothing matches.
     */
    public static String getKeywordByPinyin(String title, String keyword) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)
                || title.toLowerCase().contains(keyword.toLowerCase())) {
            return keyword;
        }
        // Spaces are dropped from the keyword so a spaced keyword compares against the joined
        // pinyin of a run.
        String key = keyword.toLowerCase().replace(" ", "");
        // Tries each start position and grows the run one character at a time; the first match
        // from the leftmost start wins.
        for (int i = 0; i < title.length(); i++) {
            for (int j = i + 1; j <= title.length(); j++) {
                String spell = rebuildStringToPinyin(title.substring(i, j));
                // A match once the run's pinyin covers the whole keyword.
                if (spell.startsWith(key)) {
                    return title.substring(i, j);
                }
                // Growing stops when the pinyin is no longer a prefix of the keyword: for key
                // "ab", pinyin "a" keeps growing, "ac" breaks.
                if (!key.startsWith(spell)) {
                    break;
                }
            }
        }
        return keyword;
    }
}
