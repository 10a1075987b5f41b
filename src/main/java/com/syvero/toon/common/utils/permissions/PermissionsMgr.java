/*
 * Checks runtime permissions through ContextCompat, using one shared instance that holds no state.
 */
package com.syvero.toon.common.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the app holds runtime permissions.
 */
public class PermissionsMgr {

    private static final PermissionsMgr INSTANCE = new PermissionsMgr();

    public static PermissionsMgr getInstance() {
        return INSTANCE;
    }

    /**
     * True only when the check returns PERMISSION_GRANTED.
     */
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every one of permissions is held. */
    public boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first permission not held; an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
