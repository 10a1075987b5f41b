package com.syvero.compat;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class ScreenUtil {
    public static boolean isScreenOn(Context context) {
        PowerManager localPowerManager = (PowerManager) context.getSystemService("power");
        return localPowerManager.isScreenOn();
    }

    public static boolean inKeyguardRestrictedInputMode(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static void screenOn(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService("power");
        if (pm != null) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(268435462, "matrix");
            if (wakeLock != null) {
                wakeLock.acquire(600000L);
                wakeLock.release();
            }
            Log.i("ScreenUtil", "turn on screen");
        }
    }
}
