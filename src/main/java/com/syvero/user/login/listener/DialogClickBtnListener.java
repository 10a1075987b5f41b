/*
 * Callback pair for the left and right clicks of a two-button dialog.
 */
package com.syvero.user.login.listener;

public interface DialogClickBtnListener {
    void clickLeft();

    void clickRight();
}
