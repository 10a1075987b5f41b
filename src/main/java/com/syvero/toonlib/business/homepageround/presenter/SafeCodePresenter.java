/*
 * Runs the verification-code step before lock management: it requests a code through ETClient,
 * counts down on the get-code button, and submits the entered code to bind the SIM card. The
 * countdown starts only after the code request succeeds, and a successful bind replaces this
 * screen with LockManagerActivity. The view is cast to Activity for navigation, so it must be one.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.contract.SafeCodeContract;
import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;
import com.syvero.user.login.util.LoginUtils;

import java.util.Timer;
import java.util.TimerTask;

import sdk.etc.com.etclibrary.admin.ETCallBack;
import sdk.etc.com.etclibrary.admin.ETClient;

public class SafeCodePresenter implements SafeCodeContract.Presenter {
    protected LoginUtils loginUtils;
    protected SafeCodeContract.View mView;
    protected CountDownTimer mCountDownTimer;
    public SafeCodePresenter(IBaseView iBaseView) {
        this.mView = (SafeCodeContract.View) iBaseView;
        // Looked up by class from SpecialStartActivitiesUtil; only getSelectTeleCode uses it.
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        // 60 seconds in total with a tick every second; the single instance is started on each
        // successful request and stopped by cancelCountDownTimer.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String mobile) {
        return loginUtils.selectVerifyCode(mobile);
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public void getSimcardvc() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }

        ETClient.getInstance().getSimcardvc(new ETCallBack() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mCountDownTimer.start();
                    // Shows the keyboard after 500 ms; the task runs on the Timer's own background
                    // thread, not the main thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            SysUtils.showKeyBoard(mView.getContext());
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // On failure the countdown is not started, so the button stays ready for
                    // another try.
                    SysUtils.dismissKeyBoard(mView.getContext());
                    ToastUtil.showErrorToast(errorMsg);
                }
            }

            @Override
            public void onProgress(int progress, String msg) {

            }
        });
    }

    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void checkAuthCode(String code) {
        // An empty code is rejected with a toast and no request is sent.
        if(TextUtils.isEmpty(code)) {
            ToastUtil.showErrorToast("验证码不能为空");
        }else {
            ETClient.getInstance().bindSimcardno(code, new ETCallBack() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent((Activity) mView, LockManagerActivity.class);
                    ((Activity) mView).startActivity(intent);
                    ((Activity) mView).finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtil.showErrorToast(errorMsg);
                }

                @Override
                public void onProgress(int progress, String msg) {

                }
            });
        }
    }

    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds with the button disabled, e.g. 59,400 ms left
            // shows "59"; onFinish re-enables it with the not_get_code text.
            mView.updateGetCodeButton((millisUntilFinished / 1000) + "", false, R.color.c9);
        }

        @Override
        public void onFinish() {
            mView.updateGetCodeButton(mView.getContext().getString(R.string.not_get_code), true, R.color.c1);
        }
    }
}
