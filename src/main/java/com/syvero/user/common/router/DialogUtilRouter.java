/*
 * Shows a one-button notice through DialogUtils, and builds the operation list with
 * AlertDialog.Builder. For the list, title, cancel text and cancelability come from the arguments
 * first, with an OperateDialogConfig as the fallback.
 */
package com.syvero.user.common.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.solbeto.router.Resolve;

import java.util.List;

/**
 * The app's dialogs for the user module: a notice with one button, and a list of operations whose
 * chosen index is handed to a Resolve.
 */
public class DialogUtilRouter {

    public void showDialogOneBtn(Activity activity, String title, String message) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(activity, title, message);
    }

    /**
     * Shows ITEMS to choose from; RESOLVE gets the index chosen.
     *
     * @param title      the list's title (else the config's)
     * @param type       the kind of list (one choice)
     * @param showCancel whether a cancel button is added, with CANCELTEXT (else the config's left text)
     */
    @SuppressWarnings("unchecked")
    public void dialogOperate(Activity activity, List<String> items, String title, int type, boolean showCancel,
                              String cancelText, OperateDialogConfig config, final Resolve resolve) {
        // A finishing activity can no longer show a dialog window, so the method returns without
        // showing anything or calling resolve.
        if (activity == null || activity.isFinishing() || items == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // An explicit title wins over config.title: with title null and config.title "Pick", the
        // head is "Pick". An empty or null head leaves the dialog untitled.
        String head = title != null ? title : config == null ? null : config.title;
        if (!TextUtils.isEmpty(head)) {
            builder.setTitle(head);
        }
        // which is the zero-based index into items; the dialog is dismissed before resolve runs.
        builder.setItems(items.toArray(new String[0]), (dialog, which) -> {
            dialog.dismiss();
            if (resolve != null) {
                resolve.call(which);
            }
        });
        if (showCancel) {
            // With a null listener the cancel button just closes the dialog, and resolve is not
            // called.
            builder.setNegativeButton(cancelText != null ? cancelText : config == null ? null : config.leftText, null);
        }
        // Without a config, the dialog can be cancelled with the back key.
        builder.setCancelable(config == null || config.cancelable);
        builder.show();
    }
}
