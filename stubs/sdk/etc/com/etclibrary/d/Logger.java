package sdk.etc.com.etclibrary.d;

import android.util.Log;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.Logger (outside code).
 */

/** Debug log of the lock library. */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
