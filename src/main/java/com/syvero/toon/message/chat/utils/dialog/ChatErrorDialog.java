/*
 * Keeps a title and message from newInstance and builds a fresh AlertDialog each time showDialog
 * runs. The OK button has no listener, so it only closes the dialog.
 */
package com.syvero.toon.message.chat.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user of an error in the chat (e.g. a voice message that failed to upload): a title, the message and an
 * OK button.
 */
public class ChatErrorDialog {

    private String mTitle;
    private String mMessage;

    public static ChatErrorDialog newInstance(String title, String message) {
        ChatErrorDialog dialog = new ChatErrorDialog();
        dialog.mTitle = title;
        dialog.mMessage = message;
        return dialog;
    }

    /** Shows the dialog over activity (nothing when it is finishing). */
    public void showDialog(Activity activity) {
        // Nothing is shown for a null or finishing activity, which could no longer host a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(mTitle).setMessage(mMessage)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
