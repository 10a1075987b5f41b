/*
 * Formats the current moment as a second-precision stamp and turns such a stamp back into a
 * relative Chinese label. The label goes up in minutes, hours and days, and after thirty days it
 * falls back to the date part.
 */
package com.syvero.toon.business.homepageround.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the nearby-search history: the stamp a history entry is saved with, and how long ago that was.
 */
public class VeDate {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * How long ago a stamp from {@link #getStringDate()} was: "刚刚", "N分钟前", "N小时前", "N天前", or the date itself
     * after a month; a stamp that does not parse is returned as it is.
     */
    public static String TimeAction(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Integer division truncates, so 59.9 minutes counts as 59; a stamp in the future gives a
        // negative count and so "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            // E.g. 150 minutes gives 2小时前.
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            // Up to 43199 minutes, i.e. under 30 days; 2880 minutes gives 2天前.
            return minutes / (60 * 24) + "天前";
        }
        // The first ten characters are the "yyyy-MM-dd" part of the parsed stamp.
        return time.substring(0, 10);
    }
}
