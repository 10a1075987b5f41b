/*
 * Adapts DialogViewsTypeAsk to a listener with the methods doOk and doCancle, forwarding each
 * button of the parent to the matching method. It passes null button texts, so both buttons show
 * the default words, and it exposes the confirm button through the public field confirm.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * A common prompt dialog: a title, a message, cancel and confirm (its text in the confirm field). Confirm calls
 * doOk, cancel doCancle. It is {@link DialogViewsTypeAsk} with this listener type.
 */
public class CommonDialogView extends DialogViewsTypeAsk {

    /** Hears the buttons. */
    public interface DialogViews_ask {
        void doOk();

        void doCancle();
    }

    /** The confirm button. */
    public TextView confirm;

    public CommonDialogView(Context context, boolean cancelable, String title, String message,
                            final DialogViews_ask listener) {
        // The parent's interface must be named in full, because this class's own DialogViews_ask
        // hides it; a null listener makes both buttons only close the dialog.
        super(context, cancelable, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                if (listener != null) {
                    listener.doOk();
                }
            }

            @Override
            public void doCancel() {
                if (listener != null) {
                    listener.doCancle();
                }
            }
        }, title, message, null, null);
        // This is set only after the parent constructor returns, so it stays null for any code
        // that the parent constructor runs.
        confirm = getConfirmView();
    }
}
