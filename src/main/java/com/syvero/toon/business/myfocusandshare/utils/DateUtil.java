/*
 * Static formatting helpers for list rows. They share no state, and each call reads the clock and
 * the default time zone afresh.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the social lists: when a post was made, counted relative to now, and the like, comment and
 * share counts (ten thousand and more shown in 万).
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** A count as shown: 0 for none, the number below ten thousand, else e.g. "1.2万". */
    public static String getNum(Integer num) {
        if (num == null || num <= 0) {
            return "0";
        }
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Divides as a float and keeps one rounded decimal: 12345 gives 1.2万, and 99999 gives
        // 10.0万.
        return String.format(Locale.US, "%.1f万", num / 10000f);
    }

    /** The like count of a list row; "赞" when there is none yet. */
    public static String getLikeNum(int num) {
        return num <= 0 ? "赞" : getNum(num);
    }

    /** The comment count of a list row; "评论" when there is none yet. */
    public static String getCommentNum(int num) {
        return num <= 0 ? "评论" : getNum(num);
    }

    /**
     * When a post was made (time in ms): "刚刚" under a minute, "N分钟前" under an hour, "N小时前" the
     * same day, "昨天 HH:mm" the day before, "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String getTime_Circle(Long time) {
        if (time == null || time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        boolean sameYear = nowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        // Compares days of the year, so the same-day and yesterday checks only hold within one
        // year; for example, on 1 January a post from 31 December fails sameYear and shows as
        // yyyy-MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        // Every relative branch requires diff >= 0, so a time in the future skips them all and
        // shows as a date.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Integer division rounds down: a post 119 seconds old gives 1分钟前.
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && sameYear && dayDiff == 0) {
            // Reached only after a full hour; for example, a post at 08:10 seen at 10:05 the same
            // day shows 1小时前.
            return diff / HOUR + "小时前";
        }
        if (diff >= 0 && sameYear && dayDiff == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
