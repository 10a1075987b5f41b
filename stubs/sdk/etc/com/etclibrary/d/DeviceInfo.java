package sdk.etc.com.etclibrary.d;

import android.content.Context;
import android.telephony.TelephonyManager;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.DeviceInfo (outside code).
 */

/** This phone's identity as the door records name it. */
public class DeviceInfo {

    /** The phone's IMEI, or "" when there is none or the system keeps it from apps. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
