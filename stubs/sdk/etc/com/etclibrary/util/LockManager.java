package sdk.etc.com.etclibrary.util;

import android.content.Context;

import java.util.ArrayList;

import sdk.etc.com.etclibrary.admin.LockInfoBean;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.LockManager (outside code): d.LockManager
 * under the names ETOneOptionsService calls.
 */

/** Reports openings to ETOptions; finds a granted lock by its identity. */
public class LockManager extends sdk.etc.com.etclibrary.d.LockManager {

    public static void reportError(int errCode, String msg, Context context) {
        notifyResult(errCode, msg, context);
    }

    /** The granted lock of this identity, null when there is none. */
    public static LockInfoBean getLockInfo(String uniqueIdentiy, Context context) {
        for (LockInfoBean lock : findLocks(new ArrayList<String>(), null, context)) {
            if (uniqueIdentiy.equals(lock.getUniqueIdentiy())) {
                return lock;
            }
        }
        return null;
    }
}
