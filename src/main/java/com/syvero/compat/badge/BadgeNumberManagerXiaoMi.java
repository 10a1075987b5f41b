/*
 * One reflective call chain: read the notification's extraNotification field, then call
 * setMessageCount(int) on that object with number. If any step fails, for example a missing field
 * or method, the exception is swallowed, so no Exception reaches the caller.
 */
package com.syvero.compat.badge;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the icon number on Xiaomi's launcher, which reads it from a notification's MIUI extra (set by reflection;
 * nothing happens on other systems).
 */
public class BadgeNumberManagerXiaoMi {

    public static void setBadgeNumber(Notification notification, int number) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extra = field.get(notification);
            Method method = extra.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extra, number);
        } catch (Exception e) {
            // not MIUI
        }
    }
}
