/*
 * Formats times for display in China's locale; getChatTime picks a finer or coarser pattern by how
 * far the message's day is from today.
 */
package com.syvero.toon.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts: a time in ms in a pattern, and the short time of a chat message.
 */
public class DateUtils {

    public static String convertToTime(long time, String pattern) {
        // A new formatter on each call, because SimpleDateFormat holds state and can't be shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The time of a message (ms, as text) as a chat shows it: "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm"; "" when time is no number.
     */
    public static String getChatTime(String time) {
        long ms;
        try {
            ms = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        // Years are compared first, so a message from the last day of the previous year, read on
        // the next day, gets the full date and not the yesterday label.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return convertToTime(ms, "yyyy-MM-dd HH:mm");
        }
        // A day count within one year: 0 is today and 1 the day before; a time later than today
        // gives a negative count and falls to the MM-dd form.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return convertToTime(ms, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + convertToTime(ms, "HH:mm");
        }
        return convertToTime(ms, "MM-dd HH:mm");
    }
}
