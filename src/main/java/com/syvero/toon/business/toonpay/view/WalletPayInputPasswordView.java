/*
 * Puts a number pad page under the title "请输入支付密码" and hands the six typed digits to the
 * presenter. The presenter checks them on the server and calls back through the View methods
 * below. Those methods only forward to the listener, so with no listener set every event is
 * dropped.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.toon.business.toonpay.contract.WalletPayInputPasswordContract;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletPayInputPasswordPresenter;

/**
 * The pay password sheet's input: once six digits are typed the password is checked on the
 * server, and the listener hears the check's progress and outcome.
 */
public class WalletPayInputPasswordView extends LinearLayout implements WalletPayInputPasswordContract.View {
    private final WalletPaymentManageInputPasswordView input;
    private final WalletPayInputPasswordContract.Presenter presenter;
    private OnWalletPayInputClickListener listener;

    public WalletPayInputPasswordView(Context context) {
        this(context, null);
    }

    public WalletPayInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        presenter = new WalletPayInputPasswordPresenter(this);
        input = new WalletPaymentManageInputPasswordView(context);
        input.getmTitle().setText("请输入支付密码");
        addView(input.createView());
        // The pad calls this only when the sixth digit is typed, so the presenter never gets a
        // short password.
        input.checkPwd(password -> presenter.checkTradePassword(password));
    }

    /** The sheet's number pad (for the keys pressed on it). */
    public WalletPaymentManageInputPasswordView getInput() {
        return input;
    }

    public void setViewListener(OnWalletPayInputClickListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        input.clearPwdText();
    }

    @Override
    public void showErrorDialog(boolean isRetry) {
        // The typed digits are wiped first so that a retry starts from an empty field.
        clearPassword();
        if (listener != null) {
            listener.showError(isRetry);
        }
    }

    @Override
    public void showLoadingDialog(boolean toDoNet) {
        if (listener != null) {
            listener.showLoading(toDoNet);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (listener != null) {
            listener.dismissLoading();
        }
    }

    @Override
    public void showSuccessCallback(String password) {
        if (listener != null) {
            // Loading is closed before the password is handed on, so the next step does not start
            // under a spinner.
            listener.dismissLoading();
            listener.showSuccessCallback(password);
        }
    }
}
