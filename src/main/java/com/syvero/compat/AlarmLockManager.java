/*
 * Reacts to an incoming push message according to the screen state. With the screen on and
 * unlocked it does nothing. With the screen on but behind the keyguard it only wakes the display.
 * With the screen off it wakes the display and then passes the message to startLockAlarmActivity.
 */
package com.syvero.compat;

import android.content.Context;
import android.util.Log;

public class AlarmLockManager {
    public static final String TAG = "AlarmLockManager";

    public static void onPushMessage(Context context, PushMessage data) {
        boolean screenON = ScreenUtil.isScreenOn(context);
        boolean inLock = ScreenUtil.inKeyguardRestrictedInputMode(context);
        if (screenON) {
            if (!inLock) {
                return;
            }
            Log.d(TAG, "===亮屏 锁");
            ScreenUtil.screenOn(context);
            return;
        }
        Log.d(TAG, "===黑屏");
        // The display is woken before the activity step, so it is already on when that step runs.
        ScreenUtil.screenOn(context);
        startLockAlarmActivity(context, data);
    }

    private static void startLockAlarmActivity(Context context, PushMessage data) {
    }
}
