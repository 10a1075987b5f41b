package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.os.Build;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the device description sent with a login.
 */
public class AndroidUtils {

    public static String getDeviceInfo(Context context) {
        // Ignores the context and reads only Build fields.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
