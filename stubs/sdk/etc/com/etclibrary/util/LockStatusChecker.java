package sdk.etc.com.etclibrary.util;

import android.content.Context;

import sdk.etc.com.etclibrary.entity.DeviceState;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.LockStatusChecker (outside code). */

/** Checks a lock's reported state. */
public class LockStatusChecker extends sdk.etc.com.etclibrary.d.LockStatusChecker {

    public static boolean checkStatus(Context context, DeviceState state) {
        return check(context, state);
    }
}
