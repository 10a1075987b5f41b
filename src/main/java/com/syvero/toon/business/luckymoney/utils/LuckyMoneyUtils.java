/*
 * Converts lucky money amounts with BigDecimal, which avoids binary rounding of decimal text.
 */
package com.syvero.toon.business.luckymoney.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Lucky money amounts: the server counts in fen (integer), the screens show yuan with two
 * decimals.
 */
public class LuckyMoneyUtils {

    /**
     * A yuan amount as typed ("12", "12.5", "12.") in fen; 0 for an empty amount.
     */
    public static int StringMoney2Integer(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        // A trailing dot, left while typing, is dropped first: "12." becomes "12", then 1200.
        if (amount.endsWith(".")) {
            amount = amount.substring(0, amount.length() - 1);
        }
        // Rounds half up: "12.345" gives 1234.5, then 1235. Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(amount).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * A fen amount in yuan with two decimals ("12.50").
     */
    public static String StringMoney2Integer(int amount) {
        // 1250 moves to 12.50, which already has scale 2, so setScale never has to round. 5 gives
        // "0.05".
        return new BigDecimal(amount).movePointLeft(2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }

    /**
     * A yuan amount with two decimals ("12.50").
     */
    public static String showFormatAmount(double amount) {
        return new DecimalFormat("#0.00").format(amount);
    }
}
