/*
 * from always builds a new manager around the application context when there is one, so keeping a
 * manager does not hold on to an Activity. setBadgeNumber sends one broadcast that names the app's
 * launcher activity.
 */
package com.syvero.compat.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app's launcher icon, for launchers that hear the common badge broadcast.
 */
public class BadgeNumberManager {

    /**
     * Package-private, so other classes of this package can use the same action.
     */
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private final Context mContext;

    private BadgeNumberManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /** Shows number on the icon (0 clears it). */
    public void setBadgeNumber(int number) {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // The broadcast must name the launcher activity. Without a launch intent or its component,
        // nothing is sent.
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative numbers are raised to 0; for example, -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(0, number));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        mContext.sendBroadcast(intent);
    }
}
