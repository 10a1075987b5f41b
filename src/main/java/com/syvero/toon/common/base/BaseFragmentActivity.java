/*
 * Creates one LoadingDialog the first time it is shown and reuses it after that, and closes it in
 * onDestroy so the dialog does not stay open over a destroyed activity.
 */
package com.syvero.toon.common.base;

import android.support.v4.app.FragmentActivity;

import com.syvero.toon.common.ui.view.dialog.LoadingDialog;

/**
 * Base of the fragment-hosting screens without a title bar of their own; it carries the loading dialog
 * (showLoadingDialog / cancelLoadingDialog).
 */
public class BaseFragmentActivity extends FragmentActivity {

    private LoadingDialog mLoadingDialog;

    public void showLoadingDialog(boolean isCanCancel) {
        if (mLoadingDialog == null) {
            // The dialog is created once, and every later show call reuses the same instance.
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show(isCanCancel);
    }

    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    @Override
    protected void onDestroy() {
        // This does nothing when the dialog was never created, because cancelLoadingDialog checks
        // for null.
        cancelLoadingDialog();
        super.onDestroy();
    }
}
