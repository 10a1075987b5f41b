/*
 * Gives the day stamp that a step-count baseline is stored with, and tells whether a stored stamp
 * still belongs to today.
 */
package com.syvero.toon.business.homepageround.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps for the step counter's daily baseline.
 */
public class PedometerDataUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Today's date, "yyyy-MM-dd": the stamp a baseline is saved under.
     */
    public static String getZeroDate() {
        // A new formatter on every call, since SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Whether a saved stamp is today's; a null stamp is not.
     */
    public static boolean isTime(String time) {
        // A prefix test, so a longer stamp that begins with today's "yyyy-MM-dd" also counts as
        // today.
        return time != null && time.startsWith(getZeroDate());
    }
}
