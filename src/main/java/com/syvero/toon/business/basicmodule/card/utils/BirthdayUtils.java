/*
 * Turns a date string into year, month and day with parse, then derives counts of full years and
 * the zodiac sign from those three numbers. getAge and getWorkDay share yearsSince, which compares
 * against today's date from Calendar in the default time zone. getConstellation looks up the two
 * parallel tables by month. Input that cannot be parsed gives 0 or "" rather than an exception.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Age, zodiac sign and years of work from a date: "yyyy-MM-dd" (also with "/" or ".") or milliseconds since
 * 1970.
 */
public class BirthdayUtils {

    /** The western zodiac signs, from Capricorn (which begins the year) on. */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign begins. */
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private BirthdayUtils() {
    }

    /** {year, month (1-12), day} of the date, or null when it is not a date. */
    public static int[] parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String text = date.trim();
        try {
            // Only runs of nine or more digits are read as milliseconds, so a date with separators
            // never matches. A shorter digit run falls through to the split, yields fewer than
            // three parts and returns null.
            if (text.matches("\\d{9,}")) {
                Calendar c = Calendar.getInstance();
                // A digit run too long for a long makes parseLong throw NumberFormatException,
                // which the catch below turns into null.
                c.setTimeInMillis(Long.parseLong(text));
                return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
            }
            String[] parts = text.split("[-/.]");
            if (parts.length < 3) {
                return null;
            }
            int year = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            // Cutting at the first space drops a trailing time. For example, "2001-07-15 08" gives
            // day 15.
            int day = Integer.parseInt(parts[2].trim().split(" ")[0]);
            // The day is only checked against 1 to 31, whatever the month.
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return null;
            }
            return new int[]{year, month, day};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Full years from the birthday to today; 0 when there is no birthday or it lies ahead. */
    public static int getAge(String birthday) {
        return yearsSince(birthday);
    }

    /** Full years from the birthday (a calendar) to today; 0 when it lies ahead. */
    public static int getAge(Calendar birthday) {
        if (birthday == null) {
            return 0;
        }
        // The calendar is rebuilt as a "y-M-d" string so it goes through the same parse. The month
        // gets +1 because Calendar months start at 0.
        return yearsSince(birthday.get(Calendar.YEAR) + "-" + (birthday.get(Calendar.MONTH) + 1) + "-"
                + birthday.get(Calendar.DAY_OF_MONTH));
    }

    /** Full years from the day the staff joined to today; 0 when there is none. */
    public static int getWorkDay(String joinDate) {
        return yearsSince(joinDate);
    }

    /** The zodiac sign of the birthday, or "" when there is none. */
    public static String getConstellation(String birthday) {
        int[] ymd = parse(birthday);
        if (ymd == null) {
            return "";
        }
        int month = ymd[1];
        // A day before the month's start day keeps the sign that began the previous month.
        // Otherwise the next entry is used, which is why December (index 12) needs the thirteenth,
        // repeated entry. For example, 1990-03-25 has 25 >= SIGN_START_DAY[2] = 21, so it gets
        // CONSTELLATIONS[3].
        return ymd[2] < SIGN_START_DAY[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    private static int yearsSince(String date) {
        int[] ymd = parse(date);
        if (ymd == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - ymd[0];
        int month = now.get(Calendar.MONTH) + 1;
        // One year is taken off while this year's anniversary is still ahead. For example, born
        // 2000-06-10 and today 2024-06-09 gives 24, then 23 because day 9 < 10.
        if (month < ymd[1] || month == ymd[1] && now.get(Calendar.DAY_OF_MONTH) < ymd[2]) {
            years--;
        }
        // A date in the future gives a negative count, which is clamped to 0.
        return Math.max(years, 0);
    }
}
