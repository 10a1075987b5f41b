/*
 * Call order matters. builder creates the Dialog and its TextView, so setText, setCancelable,
 * setCanceledOnTouchOutside and show must come after it. The confirm button only runs the listener
 * passed in and does not close the dialog, so that listener decides whether to call dismiss. The
 * window, when the dialog has one, sits at the bottom of the screen.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The confirm dialog of a delete in the trends settings: a text saying what goes, a confirm button
 * that runs the caller's listener, and a cancel button. Built with the builder calls, then shown.
 */
public class TrendsDeleteDialogView {

    private final Activity activity;
    private Dialog dialog;
    private TextView textView;

    public TrendsDeleteDialogView(Activity activity) {
        this.activity = activity;
    }

    public TrendsDeleteDialogView builder(View.OnClickListener onConfirm) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp, so the spacing differs between screen densities.
        root.setPadding(40, 40, 40, 20);
        textView = new TextView(activity);
        root.addView(textView);
        Button confirm = new Button(activity);
        confirm.setText("删除");
        confirm.setOnClickListener(onConfirm);
        root.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public TrendsDeleteDialogView setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public TrendsDeleteDialogView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TrendsDeleteDialogView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Skips showing when the activity is finishing, since it has no window to show over.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before builder has run or when the dialog is already hidden, so it can be
        // called repeatedly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
