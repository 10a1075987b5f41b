/*
 * Stateless helpers for the login and settings screens: converting the country code between its
 * shown and sent forms, hashing a password before it is sent, saving a login answer into
 * SharedPreferencesUtil, and hiding the soft keyboard. No call keeps any state, so creating a new
 * LoginUtils for each call works.
 */
package com.syvero.user.login.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvero.toon.business.authentication.utils.SHA256Utils;
import com.syvero.toon.common.toontnp.user.TNPUserLoginOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * Helpers of the login screens: the phone country code as shown ("+86") and as sent ("0086"),
 * the password as sent, keeping the logged-in user, and closing the keyboard on a tap outside a
 * text field.
 */
public class LoginUtils {

    /**
     * The country code as the server takes it: "+86" or "86" becomes "0086"; "0086" stays.
     */
    public String selectTeleCode(String shown) {
        if (TextUtils.isEmpty(shown)) {
            return "0086";
        }
        // The plus is removed before trimming, so " +86 " becomes "86" and then "0086". A value
        // already in the sent form, such as "0086", is returned unchanged by the next check.
        String digits = shown.replace("+", "").trim();
        if (digits.startsWith("00")) {
            return digits;
        }
        return "00" + digits;
    }

    /**
     * The country code as shown: "0086" becomes "+86".
     */
    public String selectVerifyCode(String teleCode) {
        if (TextUtils.isEmpty(teleCode)) {
            return "+86";
        }
        // Both "0086" and "+86" end as "86" and so become "+86". A bare "86" also gives "+86".
        String digits = teleCode.startsWith("00") ? teleCode.substring(2) : teleCode.replace("+", "");
        return "+" + digits;
    }

    /**
     * The password as it is sent: its SHA-256, never the text typed.
     */
    public String encryptPwd(String password) {
        return SHA256Utils.getSHA256Str(password);
    }

    /**
     * Keeps the logged-in user (id, token, mobile) for the requests that follow.
     */
    public void setUserLoginData(TNPUserLoginOutput output) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putUserId(output.getUserId());
        sp.putToken(output.getToken());
        // An empty mobile leaves the stored mobile untouched instead of overwriting it.
        if (!TextUtils.isEmpty(output.getMobile())) {
            sp.putMobile(output.getMobile());
        }
    }

    /**
     * Hides the keyboard when a touch goes down outside the focused text field.
     */
    public void setViewClickCloseKeyBoard(Activity activity, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationInWindow(location);
            // The touch point and the field's box are compared directly, so the event must be in
            // the same window coordinates that getLocationInWindow gives. The comparisons are
            // strict, so a touch exactly on an edge counts as outside.
            boolean inside = event.getX() > location[0] && event.getX() < location[0] + focus.getWidth()
                    && event.getY() > location[1] && event.getY() < location[1] + focus.getHeight();
            if (!inside) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
    }
}
