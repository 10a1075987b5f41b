/*
 * Base screen that holds one LoadingDialog, made on demand, and routes runtime permission
 * requests. requestPermissions sorts the given permissions into granted and missing and sends only
 * the missing ones to the system; onRequestPermissionsResult sorts the answer again and calls the
 * hooks, granted first. onDestroy closes the dialog along with the screen, and BaseFragment shows
 * its dialog here when this class hosts it.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.syvero.toon.common.ui.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the loading dialog, runtime permissions (requestPermissions, answered through
 * onPermissionGranted / onPermissionDenied) and the skin hook loadStyle.
 */
public class BaseActivity extends FragmentActivity {

    /** Request code of the permission requests made through {@link #requestPermissions(String...)}. */
    public static final int REQUEST_CODE_PERMISSIONS = 0x7f01;

    /**
     * Made on first show and reused, so one screen never holds two.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The activity is its own Context.
     */
    public Context getContext() {
        return this;
    }

    public void showLoadingDialog(boolean isCanCancel) {
        showLoadingDialog(isCanCancel, null);
    }

    /** The loading dialog with message below its spinner. */
    public void showLoadingDialog(boolean isCanCancel, String message) {
        // Reuses the one instance instead of making a dialog per call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show(isCanCancel, message);
    }

    /** Whether the app holds every one of permissions. */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission not held; an empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /**
     * Reports the permissions through onPermissionGranted at once when all are granted; otherwise asks for those
     * not yet granted, reported after the user answers (a caller that asks again on a partial grant would loop).
     */
    public void requestPermissions(String... permissions) {
        // Both lists keep the order the permissions were given in.
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // An empty permissions list also lands here and reports an empty granted list without
        // asking the system.
        if (missing.isEmpty()) {
            onPermissionGranted(granted);
        } else {
            // Only the missing ones are asked for, so the later answer lists just those; the ones
            // already held are not reported again.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs first so FragmentActivity can still pass the results of fragment requests on to
        // those fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both hooks can fire for one answer, granted before denied; an empty list never reaches a
        // hook.
        if (!granted.isEmpty()) {
            onPermissionGranted(granted);
        }
        if (!denied.isEmpty()) {
            onPermissionDenied(denied);
        }
    }

    /** Called with the permissions granted. */
    public void onPermissionGranted(List<String> permissions) {
    }

    /** Called with the permissions refused. */
    public void onPermissionDenied(List<String> permissions) {
    }

    /** Applies the current skin to the screen's views; subclasses colour their own views. */
    public void loadStyle(View parentView) {
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog does not outlive the screen's window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
