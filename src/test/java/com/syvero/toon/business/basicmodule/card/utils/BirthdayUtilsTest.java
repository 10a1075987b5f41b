/*
 * Checks BirthdayUtils on date strings in yyyy-MM-dd form. getAge counts only full years.
 * getConstellation switches sign on the first day of the new sign. Unparsable input gives 0, an
 * empty string or null instead of an exception.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

/**
 * Age and zodiac sign of a card's birthday, as the frames show them.
 */
public class BirthdayUtilsTest {

    @Test
    public void ageCountsFullYearsOnly() {
        // The birthday is tomorrow twenty years ago, so it is not yet reached and the age is 19.
        // When today is Dec 31, tomorrow rolls into the next year and the string becomes Jan 1 of
        // year minus 20, which has already passed this year, so the age is 20.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrowTwentyYearsAgo = String.format(Locale.US, "%04d-%02d-%02d", year - 20,
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(c.get(Calendar.YEAR) == year ? 19 : 20, BirthdayUtils.getAge(tomorrowTwentyYearsAgo));
        // A birthday in the future gives 0, not a negative age.
        assertEquals(0, BirthdayUtils.getAge(String.format(Locale.US, "%04d-01-01", year + 1)));
    }

    @Test
    public void signChangesOnItsFirstDay() {
        // Each pair sits on either side of a boundary: January 19 and 20, then December 21 and 22.
        assertEquals("摩羯座", BirthdayUtils.getConstellation("1990-01-19"));
        assertEquals("水瓶座", BirthdayUtils.getConstellation("1990-01-20"));
        assertEquals("射手座", BirthdayUtils.getConstellation("1990-12-21"));
        assertEquals("摩羯座", BirthdayUtils.getConstellation("1990-12-22"));
    }

    @Test
    public void noDateGivesNothing() {
        // A null date gives an empty sign, an unparsable date gives age 0, and parse rejects month
        // 13 with null.
        assertEquals("", BirthdayUtils.getConstellation(null));
        assertEquals(0, BirthdayUtils.getAge("not a date"));
        assertNull(BirthdayUtils.parse("1990-13-01"));
    }
}
