/*
 * getSimcardno reads the serial through TelephonyManager and turns a missing service, a null
 * serial or a refused read into "". checkSimcardno compares a given number with that serial, and
 * isAgreement does the same for the number stored in the UserLogin preferences. An empty number on
 * either side yields NONE, so isAgreement is false when either number is unknown.
 */
package sdk.etc.com.etclibrary.d;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The SIM card number a lock account is bound to: reads this device's SIM serial and compares it with the
 * number kept at login (preferences "UserLogin", key "simcardno").
 */
public final class SimcardUtils {

    /** checkSimcardno: no SIM number (bound or in the device). */
    public static final int NONE = 0;
    /** checkSimcardno: the device's SIM is the bound one. */
    public static final int SAME = 1;
    /** checkSimcardno: the device holds another SIM than the bound one. */
    public static final int DIFFERENT = 2;

    private SimcardUtils() {
    }

    /** This device's SIM serial, or "" when there is no SIM or it may not be read. */
    public static String getSimcardno(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            // SecurityException: newer systems keep the serial from apps
            return "";
        }
    }

    /** Compares the bound number with this device's SIM: NONE, SAME or DIFFERENT. */
    public static int checkSimcardno(Context context, String simcardno) {
        String current = getSimcardno(context);
        // Two empty numbers give NONE rather than SAME, for example when there is no bound number
        // and no readable SIM.
        if (TextUtils.isEmpty(simcardno) || TextUtils.isEmpty(current)) {
            return NONE;
        }
        // The comparison is exact and case-sensitive, with no trimming or normalising.
        return simcardno.equals(current) ? SAME : DIFFERENT;
    }

    /** Whether the SIM bound at login agrees with this device's SIM. */
    public static boolean isAgreement(Context context) {
        // Activity.MODE_PRIVATE is the same value as Context.MODE_PRIVATE. A missing key reads as
        // "" and so gives NONE, making the result false.
        String bound = context.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE).getString("simcardno", "");
        return checkSimcardno(context, bound) == SAME;
    }
}
