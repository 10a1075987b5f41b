/*
 * Exposes one routed call, /dialogUtils, which shows the two-button prompt and later resolves the
 * caller's VPromise from the dialog's button callbacks.
 */
package com.syvero.toon.common.base;

import android.app.AlertDialog;
import android.content.Context;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * The common views as other modules reach them through the router (toon://viewProvider): the two-button prompt
 * dialog of {@link DialogUtils}, answered 1 for the right (confirm) button and 2 for the left (cancel) one.
 */
@RouterModule(scheme = "toon", host = "viewProvider")
public class ViewProvider implements IRouter {

    /** Shows the prompt; isNotCancel keeps it open on back and outside taps, so only a button ends it. */
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message, String btnLeftContent,
                            String btnRightContent, boolean isNotCancel, final VPromise promise) {
        // The method returns right after the dialog is shown; the answer arrives later through
        // promise, with 1 for the right button and 2 for the left.
        AlertDialog dialog = DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(context, title, message,
                btnLeftContent, btnRightContent, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        promise.resolve(1);
                    }

                    @Override
                    public void btnLeftCancel() {
                        promise.resolve(2);
                    }
                });
        // A null dialog from DialogUtils skips these settings, and when isNotCancel is false the
        // dialog keeps its default cancel behaviour.
        if (dialog != null && isNotCancel) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
