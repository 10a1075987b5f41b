/*
 * Sets the launcher badge count by a path chosen from Build.MANUFACTURER: Xiaomi devices get a
 * notification built to carry the count, and all others go through BadgeNumberManager.
 */
package com.syvero.compat.badge;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class BadgeUtils {
    public static void setBadgeNumber(Context context, int number) {
        // The compare ignores case, so "XIAOMI" or "xiaomi" also takes the Xiaomi path.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeNumberManager.from(context).setBadgeNumber(number);
        } else {
            setXiaomiBadgeNumber(context, number);
        }
    }

    private static void setXiaomiBadgeNumber(Context context, int number) {
        // On this path the count travels on a notification, so a fresh auto-cancel notification
        // with the app icon is built for BadgeNumberManagerXiaoMi to use.
        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setContentTitle("推送标题").setContentText("我是推送内容").setTicker("ticker").setAutoCancel(true).build();
        BadgeNumberManagerXiaoMi.setBadgeNumber(notification, number);
    }
}
