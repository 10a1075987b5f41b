/*
 * Login-by-code presenter that sends the agreement to a web page and sends the code-login and
 * register-login requests through the BJLoginUtils token calls. Each request returns an Rx
 * subscription, which is added to the inherited mSubscription when it is not null. Errors are
 * posted to the main handler and passed to the parent's error handlers, while successes go
 * straight to the parent's success handlers.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;

import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BJLoginByCodePresenter extends LoginByCodePresenter {
    public BJLoginByCodePresenter(IBaseView mView) {
        super(mView);
    }

    @Override
    public void openAgreement() {
        // Opens the protocol page in the app's web view; the view's context must be an Activity
        // for the cast to succeed.
        String agreementUrl = "http://www.portal.example/protocol/protocol.html";
        AppDisplayHelper.openWebView((Activity) mView.getContext(), agreementUrl);
    }

    @Override
    public void commonLogin(String mobile, String verify, String teleCode) {
        // Requests a person token with the tele code, phone number and verification code.
        Subscription subscription = BJLoginUtils.getPersonTokenWithVCode(teleCode, mobile, verify, new BJLoginUtils.IOnGetPersonToken() {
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
                // On success, the tele code saved in shared preferences is used, not the teleCode
                // argument of this call.
                String savedTeleCode = SharedPreferencesUtil.getInstance().getTeleCode();
                dealAfterResultSuccess(responseValue, savedTeleCode);
            }
        });
        // A null subscription is not stored.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    /**
     * 注册登录
     *
     * @param mobile   手机号
     * @param verify   验证码
     * @param teleCode
     */
    @Override
    protected void registerLogin(String mobile, String verify, String teleCode) {
        //埋点
        JSONObject jsonObject = new JSONObject();
        // If putting a field fails, the stack trace is printed and the event is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("mobile_phone", mobile);
            jsonObject.put("check_code", verify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Records the register event YZC0002, with the phone and code as JSON text, before the
        // request is sent.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
        // Checked token request: its result goes to the login success handler, and its errors go
        // to the auth-code error handler on the main thread.
        Subscription subscription = BJLoginUtils.getPersonTokenWithCheck(teleCode, mobile, verify, "1", new BJLoginUtils.IOnGetPersonTokenWithCheck() {
            @Override
            public void onError(final Throwable e) {
                //在主线程中处理错误
                ThreadPool.getMainHandler().post(new Runnable() {
                    public void run() {
                        checkAuthCodeErrorDeal(e);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserRegisterWithPTokenOutput responseValue) {
                dealAfterLoginSuccess(responseValue);
            }
        });
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }
}
