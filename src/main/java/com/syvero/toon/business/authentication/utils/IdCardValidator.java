/*
 * Runs three checks in order (format, birth date, then check character) and stops at the first
 * failure, so the weighted sum is only computed for well-formed input.
 */
package com.syvero.toon.business.authentication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit resident ID card number: 17 digits, a real birth date at places 7 to 14, and
 * the check character (0-9 or X) that the weighted sum of the first 17 digits gives.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True when idCard is a well-formed 18-character ID number whose check character matches.
     */
    public static boolean validate18Idcard(String idCard) {
        // The input must be exactly 18 characters: 17 digits and then a digit or x in either case.
        // Null and any other length fail here.
        if (idCard == null || !idCard.matches("^\\d{17}[\\dxX]$")) {
            return false;
        }
        if (!isBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum's remainder mod 11 indexes CHECK_CODES: a sum of 189 gives 189 % 11 = 2, which
        // picks 'X'. A lowercase x passes because the last character is uppercased first.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as "19900230" instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The date must also lie before now and have a year of at least 1900; a future date
            // fails even though it parses.
            return date.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
