/*
 * Static helpers over PowerManager and KeyguardManager. Two of them read the current screen and
 * keyguard state, and screenOn briefly takes a wake lock to turn the display on. No state is kept
 * between calls.
 */
package com.syvero.compat;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class ScreenUtil {
    /**
     * Queries the service from the given context directly, without the null check that screenOn
     * applies.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * True while the keyguard is restricting input, meaning the lock screen is showing.
     */
    public static boolean inKeyguardRestrictedInputMode(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static void screenOn(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. That flag only
            // has an effect on a screen-level lock, which SCREEN_DIM_WAKE_LOCK is.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "matrix");
            if (wakeLock != null) {
                // The lock has a 600000 ms (ten-minute) timeout but is released on the next line,
                // so the wake-up comes from the acquire itself and nothing stays held.
                wakeLock.acquire(600000L);
                wakeLock.release();
            }
            Log.i("ScreenUtil", "turn on screen");
        }
    }
}
