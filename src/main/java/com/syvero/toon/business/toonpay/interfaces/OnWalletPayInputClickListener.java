/*
 * Callbacks from a wallet pay input: dismissal, loading start and stop, success with a serial
 * number, and error with a retry flag.
 */
package com.syvero.toon.business.toonpay.interfaces;

public interface OnWalletPayInputClickListener {


    void onDismiss();

    void showLoading(boolean toDoNet);

    void dismissLoading();

    void showSuccessCallback(String serialNo);

    void showError(boolean isRetry);
}
