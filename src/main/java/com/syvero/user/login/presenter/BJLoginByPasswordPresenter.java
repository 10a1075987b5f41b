/*
 * Password login presenter that encrypts the password with the inherited loginUtils, asks
 * BJLoginUtils for a person token and hands the result to the parent's handlers, moving errors to
 * the main thread first. The returned subscription is stored in mSubscription when it is not null.
 */
package com.syvero.user.login.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import rx.Subscription;

public class BJLoginByPasswordPresenter extends LoginByPasswordPresenter {
    public BJLoginByPasswordPresenter(IBaseView mView) {
        super(mView);
    }

    @Override
    public void loginWithPassword(final String teleCode, final String mobile, String password) {
        // Only the encrypted password is sent; teleCode and mobile are final so the success
        // callback can pass them on.
        Subscription subscription = BJLoginUtils.getPersonToken(teleCode, mobile, loginUtils.encryptPwd(password), new BJLoginUtils.IOnGetPersonToken() {
            @Override
            public void onError(final Throwable e) {
                //在主线程中处理错误
                ThreadPool.getMainHandler().post(new Runnable() {
                    public void run() {
                        loginWithPasswordErrorDeal(e);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserLoginWithPTokenOutput responseValue) {
                dealAfterResultSuccess(teleCode, mobile, responseValue);
            }
        });
        // A null subscription is not stored.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }
}
