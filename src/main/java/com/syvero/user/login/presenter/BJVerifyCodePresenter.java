/*
 * Verification-code presenter with two paths: logging in with only a code, and checking a code for
 * a flow chosen by a type string. Both paths show the loading dialog, call BJLoginUtils, post
 * errors to the main handler for the parent's error handlers, pass successes to the parent, and
 * keep non-null subscriptions in mSubscription.
 */
package com.syvero.user.login.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BJVerifyCodePresenter extends VerifyCodePresenter {

    public BJVerifyCodePresenter(IBaseView mView) {
        super(mView);
    }

    @Override
    public void loginWithVCode(String verifyCode) {
        // Shows the loading dialog before the request starts.
        mView.showLoadingDialog(true);
        // Only the code carries input; the tele code and mobile arguments are passed as empty
        // strings here.
        Subscription subscription = BJLoginUtils.getPersonTokenWithVCode(
                "", "", verifyCode, new BJLoginUtils.IOnGetPersonToken() {
                    @Override
                    public void onError(final Throwable e) {
                        //在主线程中处理错误
                        ThreadPool.getMainHandler().post(new Runnable() {
                            public void run() {
                                loginWithVCodeErrorDeal(e);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(TNPUserLoginWithPTokenOutput responseValue) {
                        // On success, the tele code comes from the inherited getTeleCode.
                        String teleCode = getTeleCode();
                        dealAfterResultSuccess(responseValue, teleCode);
                    }
                });
        if (subscription != null)
            mSubscription.add(subscription);
    }

    @Override
    public void checkAuthCode(String teleCode, String verifyCode, String type) {
        //埋点
        JSONObject jsonObject = new JSONObject();
        // The phone number is read from shared preferences and used both for the analytics JSON
        // and for the token request.
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        try {
            jsonObject.put("mobile_phone", mobile);
            jsonObject.put("check_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // type must be non-null because equals is called on it. "2" logs event YZC0002, "0" logs
        // YDL0004, and any other value logs no opt-info event; the sensors event below is tracked
        // in every case.
        if (type.equals("2")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
        } else if (TextUtils.equals(type, "0")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0004", null, jsonObject.toString(), "4");
        }
        SensorsDataUtils.track("RegInputVerCode");
        mView.showLoadingDialog(true);
        // Shows the loading dialog, then requests a checked token with the caller's tele code and
        // the stored phone number.
        Subscription subscription = BJLoginUtils.getPersonTokenWithCheck(teleCode, mobile, verifyCode, "1", new BJLoginUtils.IOnGetPersonTokenWithCheck() {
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
                // The same type string is passed to the parent's success handler along with the
                // response.
                dealAfterResultSuccess(responseValue, type);
            }
        });
        if (subscription != null)
            mSubscription.add(subscription);
    }
}
