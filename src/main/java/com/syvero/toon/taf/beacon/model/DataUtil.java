/*
 * A new formatter is made on each call, so no shared SimpleDateFormat, which is not thread-safe,
 * is involved; the time is shown in the device's default time zone.
 */
package com.syvero.toon.taf.beacon.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the door guard module.
 */
public class DataUtil {

    /** The time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getDateFromLong(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
