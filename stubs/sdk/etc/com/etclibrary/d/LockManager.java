package sdk.etc.com.etclibrary.d;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import sdk.etc.com.etclibrary.admin.ETOptions;
import sdk.etc.com.etclibrary.admin.LockInfoBean;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.LockManager (outside code): tells
 * ETOptions the outcome of a scan or an opening (broadcast ETOptions.ACTION_UPDATE_OPEN with the extras its
 * receiver reads) and matches the devices heard against the locks granted to the user. Grants come from the lock
 * cloud, which the stand-in ApiClient reaches not, so no device heard is a known lock.
 */

/** Reports scans and openings to ETOptions; knows the user's granted locks (none without the lock cloud). */
public class LockManager {

    /** An opening failed: errCode and msg. */
    public static void notifyResult(int errCode, String msg, Context context) {
        Intent intent = intent(context);
        intent.putExtra("errCode", errCode);
        intent.putExtra("msg", msg);
        context.sendBroadcast(intent);
    }

    /** A scan failed: errCode and its message. */
    public static void notifyScanError(int errCode, String msg, Context context) {
        Intent intent = intent(context);
        intent.putExtra("errCode", errCode);
        intent.putExtra("scan", msg);
        context.sendBroadcast(intent);
    }

    /** A scan ended with these locks. */
    public static void notifyScanResult(int errCode, ArrayList<LockInfoBean> lockInfos, Context context) {
        Intent intent = intent(context);
        intent.putExtra("errCode", errCode);
        intent.putExtra("scan", "");
        intent.putExtra("lockInfos", lockInfos);
        context.sendBroadcast(intent);
    }

    /** The granted locks among the devices heard (none: no grants without the lock cloud). */
    public static ArrayList<LockInfoBean> findLocks(ArrayList<String> addresses, Map<String, Integer> rssis,
                                                    Context context) {
        return new ArrayList<>();
    }

    /** The nearest granted lock among the devices heard, null when none is. */
    public static LockInfoBean findLock(ArrayList<String> addresses, Map<String, Integer> rssis, int retry,
                                        Context context) {
        ArrayList<LockInfoBean> locks = findLocks(addresses, rssis, context);
        return locks.isEmpty() ? null : locks.get(0);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(ETOptions.ACTION_UPDATE_OPEN);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
