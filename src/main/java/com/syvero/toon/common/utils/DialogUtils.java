/*
 * Builds and shows the app's prompt dialogs on AlertDialog from one shared instance. Every public
 * method funnels into show with a title or null, a message, an optional left button text, a right
 * button text and an optional listener. One-button forms use the string resource confirm for the
 * right button. The several two-button names all lead to the same dialog. show stores the listener
 * in dialogViewListener and wires each button to close the dialog before calling the listener. It
 * returns the shown dialog, or null when none could be shown.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;

/**
 * The prompt dialogs: a message with or without a title, and one button (confirm) or two (left cancel, right
 * confirm). The listener's btnRightConfirm runs on the right (or only) button, btnLeftCancel on the left one;
 * either button closes the dialog. The listener of the dialog showing is kept in dialogViewListener.
 */
public class DialogUtils {

    /**
     * volatile so getInstance's double-checked locking hands other threads a fully built instance.
     */
    private static volatile DialogUtils sInstance;

    /** The listener of the dialog last shown; callers may clear it. */
    public DialogViewListener dialogViewListener;

    public static DialogUtils getInstance() {
        if (sInstance == null) {
            synchronized (DialogUtils.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtils();
                }
            }
        }
        return sInstance;
    }

    /** Title, message, left and right buttons, the listener hearing them. */
    public AlertDialog showDialogPromptByTwoBtnHaveCallBack(Context context, String title, String message,
                                                            String btnLeft, String btnRight,
                                                            DialogViewListener listener) {
        return show(context, title, message, btnLeft, btnRight, listener);
    }

    public AlertDialog dialogExistTitleTwoBtnHaveCallBack(Context context, String title, String message,
                                                          String btnLeft, String btnRight,
                                                          DialogViewListener listener) {
        return show(context, title, message, btnLeft, btnRight, listener);
    }

    /** No title: message, left and right buttons, the listener hearing them. */
    public AlertDialog dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String btnLeft,
                                                        String btnRight, DialogViewListener listener) {
        // A null title makes show skip setTitle, leaving only the message and buttons.
        return show(context, null, message, btnLeft, btnRight, listener);
    }

    /** Title and message with one confirm button that only closes the dialog. */
    public AlertDialog dialogExistTitleOneBtn(Context context, String title, String message) {
        // With a null listener the confirm button only closes the dialog.
        return show(context, title, message, null, confirmText(context), null);
    }

    public AlertDialog dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message,
                                                          DialogViewListener listener) {
        return show(context, title, message, null, confirmText(context), listener);
    }

    /** Message with one confirm button that only closes the dialog. */
    public AlertDialog dialogNoTitleOneBtn(Context context, String message) {
        return show(context, null, message, null, confirmText(context), null);
    }

    public AlertDialog dialogNoTitleOneBtnHaveCallBack(Context context, String message,
                                                       DialogViewListener listener) {
        return show(context, null, message, null, confirmText(context), listener);
    }

    /** As dialogNoTitleOneBtnHaveCallBack, but the dialog does not close on back or an outside tap. */
    public AlertDialog dialogNoTitleOneBtnHaveCallBacks(Context context, String message,
                                                        DialogViewListener listener) {
        AlertDialog dialog = show(context, null, message, null, confirmText(context), listener);
        // show returns null for a null context or a finishing Activity, so the result is checked
        // before it is made modal.
        if (dialog != null) {
            // Together these keep the dialog open until its button is pressed, so the listener
            // always hears how it ended.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * The one-button forms take their only button's text from the context's string resource
     * confirm.
     */
    private static String confirmText(Context context) {
        return context.getString(R.string.confirm);
    }

    private AlertDialog show(Context context, String title, String message, String btnLeft, String btnRight,
                             final DialogViewListener listener) {
        // A finishing Activity can no longer show a window, so no dialog is built and null comes
        // back; any other Context is used as it is.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        // Stored before the dialog is built, so the field already matches the dialog about to
        // show.
        dialogViewListener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null left text means no negative button, which gives the one-button form; an empty
        // string would still add one.
        if (btnLeft != null) {
            builder.setNegativeButton(btnLeft, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing before the callback closes the dialog even when the listener
                    // throws.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.btnLeftCancel();
                    }
                }
            });
        }
        // The right button is always added, so every dialog has at least this action.
        builder.setPositiveButton(btnRight, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.btnRightConfirm();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog is already showing when returned; callers may still change it, as the
        // non-cancelable form does.
        dialog.show();
        return dialog;
    }
}
