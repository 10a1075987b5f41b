/*
 * Builds an AlertDialog and shows it at once, then passes the button presses to a listener that
 * can be set after the dialog is already on screen.
 */
package com.syvero.toon.business.homepageround.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A confirm dialog with a title, an optional message and two buttons; it shows as soon as it is made and tells
 * its listener which button was pressed.
 */
public class MyDialogStyle {

    private final AlertDialog dialog;
    /**
     * Read at click time, so a listener set after construction still receives the click; with none
     * set, a press only closes the dialog.
     */
    private myDialogStyleinter listener;

    public MyDialogStyle(Context context, String title, String content, String cancel, String confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        // A null or empty content leaves the dialog with no message.
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.Cancel();
                }
            }
        });
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.Confirm();
                }
            }
        });
        // show() creates and shows the dialog in one step; AlertDialog's buttons also close it
        // after their handler runs.
        dialog = builder.show();
    }

    public void SetMyDialogListener(myDialogStyleinter listener) {
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Told which button closed the dialog.
     */
    public interface myDialogStyleinter {
        void Confirm();

        void Cancel();
    }
}
