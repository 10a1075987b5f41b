/*
 * First step of setting a payment password. It reads the verified flag from the launching intent,
 * and once a password of at least six characters is entered it opens the second step with that
 * password and the flag, then finishes this activity. setIntentData must run before checkPwd,
 * otherwise the flag stays false.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.contract.WalletSetPasswordOneContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;

import rx.subscriptions.CompositeSubscription;

public class WalletSetPasswordOnePresenter implements WalletSetPasswordOneContract.Presenter {
    private WalletSetPasswordOneContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Stays false when the intent or its extras are missing.
     */
    private boolean isVerified;

    public WalletSetPasswordOnePresenter(WalletSetPasswordOneContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            isVerified = intent.getBooleanExtra("isVerified", false);
        }
    }

    @Override
    public void checkPwd(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Shorter input is ignored silently, leaving the user on this step.
        if (password.length() < 6) {
            return;
        }
        OpenWalletAssist.getInstance().openWalletSetPasswordTwoActivity(mView.getContext(), password, isVerified);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
