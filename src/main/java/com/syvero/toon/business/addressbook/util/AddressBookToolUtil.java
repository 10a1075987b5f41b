/*
 * Gathers static helpers for the address book screens. Phone numbers are reduced to bare digits
 * without China's country code, a mobile number can be checked, and the soft keyboard can be shown
 * or hidden for a view.
 */
package com.syvero.toon.business.addressbook.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the address book screens: phone numbers as the app keeps them, and the soft keyboard.
 */
public class AddressBookToolUtil {

    /**
     * Only static helpers; no instances.
     */
    private AddressBookToolUtil() {
    }

    /**
     * The number with only its digits, without the country code of China ("+86", "0086", "86" before an
     * 11-digit number); null stays null.
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        // For "+86 139 1234 5678" the digits are "8613912345678": 13 digits starting with "86", so
        // the result is "13912345678".
        String digits = phone.replaceAll("[^0-9]", "");
        // The length checks strip the prefix only when exactly 11 digits follow; a shorter number
        // keeps its leading digits.
        if (digits.startsWith("0086") && digits.length() == 15) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** Whether the (formatted) number is a mobile number of China: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // Expects an already formatted number: "+8613912345678" fails because of the "+".
        return phone != null && phone.matches("1[0-9]{10}");
    }

    public static void showSoftKeyboard(Context context, View view) {
        // The view takes focus first, so the keyboard attaches to it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard of the view's window; flags 0 set no extra condition.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
