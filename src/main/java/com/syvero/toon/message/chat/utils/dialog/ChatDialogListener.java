/*
 * Callbacks a dialog calls, one for each answer the user can give.
 */
package com.syvero.toon.message.chat.utils.dialog;

/**
 * The answer of a chat confirm dialog (e.g. "send to ...?").
 */
public interface ChatDialogListener {

    void onConfirmListener();

    void onCancelListener();
}
