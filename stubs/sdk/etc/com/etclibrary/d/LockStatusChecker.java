package sdk.etc.com.etclibrary.d;

import android.content.Context;

import sdk.etc.com.etclibrary.a.DeviceState;
import sdk.etc.com.etclibrary.admin.ETError;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.LockStatusChecker (outside code):
 * checks what a lock reported before a door is opened; a state that could not be read stops it.
 */

/** Checks a lock's reported state; true (and reported) when it stops the opening. */
public class LockStatusChecker {

    public static boolean check(Context context, DeviceState state) {
        if (state == null || state.getConnectId() == null) {
            LockManager.notifyResult(ETError.ETErrorBTWrongData, ErrorCodes.WRONG_DATA, context);
            return true;
        }
        return false;
    }
}
