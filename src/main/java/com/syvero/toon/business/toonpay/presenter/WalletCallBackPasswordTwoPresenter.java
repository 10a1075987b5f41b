/*
 * Second step of the password reset: takes the first entry of the new password and, if it has at
 * least 6 characters, opens step three with it and the auth key, then finishes this screen.
 * setIntentData must run first, or the auth key passed on stays null.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordTwoContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;

public class WalletCallBackPasswordTwoPresenter implements WalletCallBackPasswordTwoContract.Presenter {
    /**
     * Key from step one, read from the "authKey" extra.
     */
    private String authKey;
    private WalletCallBackPasswordTwoContract.View mView;

    public WalletCallBackPasswordTwoPresenter(WalletCallBackPasswordTwoContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void newPwdOne(String pwd) {
        // Input that is empty or shorter than 6 characters is ignored and the screen stays open.
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
            OpenWalletAssist.getInstance().openWalletCallBackPasswordThreeActivity(mView.getContext(), pwd, authKey);
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void setIntentData(Intent data) {
        if (data != null && data.getExtras() != null) {
            authKey = data.getStringExtra("authKey");
        }
    }

    @Override
    public void onDestroyPresenter() {
        // This presenter holds no subscriptions, so it only drops the view.
        mView = null;
    }

}
