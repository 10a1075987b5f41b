/*
 * Receives the two buttons of a prompt dialog: one callback for the right button and one for the
 * left.
 */
package com.syvero.toon.common.interfaces;

/**
 * Hears the buttons of the prompt dialogs of {@link com.syvero.toon.common.utils.DialogUtils}: the right
 * (confirm) button and the left (cancel) one.
 */
public interface DialogViewListener {

    void btnRightConfirm();

    void btnLeftCancel();
}
