package com.syvero.toon.common.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog that the base screens show while a request runs: a spinner in a plain dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    /**
     * Shows the dialog unless the screen is going away; cancelable says whether back and an outside tap close it.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Activity owner = getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Closes the dialog if it shows.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
