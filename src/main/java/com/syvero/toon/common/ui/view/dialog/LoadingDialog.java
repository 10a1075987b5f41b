/*
 * Shows a plain dialog holding a spinner, with an optional line of text below it. The show methods
 * set whether the dialog can be cancelled and what the message says, then show the dialog unless
 * it is already showing or its owner activity is finishing. close dismisses the dialog only while
 * it shows, so it can be called any number of times.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog that the base screens show while a request runs: a spinner, with a message below it when
 * one is given, in a plain dialog.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        // The message stays hidden until show is given text that is not empty.
        mMessage.setVisibility(View.GONE);
        content.addView(mMessage);
        setContentView(content);
    }

    /**
     * Shows the dialog unless the screen is going away; cancelable says whether back and an outside tap close it.
     */
    public void show(boolean cancelable) {
        show(cancelable, null);
    }

    /** As show(cancelable), with message below the spinner (none when empty). */
    public void show(boolean cancelable, String message) {
        // These settings apply on every call, even to a dialog that is already showing, so a
        // second call can change the message and the cancel behaviour in place.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        Activity owner = getOwnerActivity();
        // Showing a dialog over a finishing activity can throw, so the call does nothing then;
        // without an owner activity the check is skipped.
        if (owner != null && owner.isFinishing()) {
            return;
        }
        // Repeated calls never stack a second show, and they keep the dialog as it is apart from
        // the new settings.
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
