/*
 * Second step of changing the payment password. It takes the new password and passes it to step
 * three, together with the old password from the intent, then finishes this screen. It makes no
 * server calls, so nothing is ever added to its subscription composite.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordTwoContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;

import rx.subscriptions.CompositeSubscription;

public class WalletModifyPasswordTwoPresenter implements WalletModifyPasswordTwoContract.Presenter {
    private WalletModifyPasswordTwoContract.View mView;
    private CompositeSubscription mSubscription;
    private String oldPwd;
    private String newPwd1;

    public WalletModifyPasswordTwoPresenter(WalletModifyPasswordTwoContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Old password handed over from step one. It stays null if the intent or its extras
            // are missing.
            oldPwd = intent.getStringExtra("oldPassWord");
        }
    }

    @Override
    public void checkPwd(final String password) {
        // Empty input or input under six characters is ignored, so step three opens only for a
        // full-length entry.
        if (TextUtils.isEmpty(password) || password.length() < 6)
            return;
        OpenWalletAssist.getInstance().openWalletModifyPasswordThreeActivity(mView.getContext(),oldPwd,password);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
