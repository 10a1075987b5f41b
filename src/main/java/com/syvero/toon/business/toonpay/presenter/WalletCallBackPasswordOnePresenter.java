/*
 * First step of resetting the wallet trade password: shows the stored mobile number masked, sends
 * an SMS verification code, and checks name, ID number and code through authAccount. A result with
 * a non-empty auth key opens the second step with that key and finishes this activity. Requests
 * run on the io scheduler, deliver on the main thread and share one CompositeSubscription. A
 * 60-second CodeCountDownTimer starts when a code request returns a response or an RxError, and
 * while it runs it disables the get-code button and relabels it each second. onDestroyPresenter
 * clears the view and cancels the subscriptions, but it leaves the timer alone;
 * cancelCountDownTimer is the only call that stops it.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPAuthAccountOutput;
import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordOneContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.model.bean.TNPPayKeyInput;
import com.syvero.toon.business.toonpay.model.bean.TNPPayKeyOutput;
import com.syvero.toon.business.toonpay.model.bean.WalletAuthAccountInputForm;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCallBackPasswordOnePresenter implements WalletCallBackPasswordOneContract.Presenter {
    private WalletCallBackPasswordOneContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Created once in the constructor; the same instance is restarted by every code request.
     */
    private CountDownTimer mCountDownTimer;//倒计时

    public WalletCallBackPasswordOnePresenter(WalletCallBackPasswordOneContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the label counts down from
        // about 60 seconds.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        this.mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void authAccount(String name, String cardId, String codeMsg) {
        mView.showLoadingDialog(true);
        WalletAuthAccountInputForm walletAuthAccountInputForm = new WalletAuthAccountInputForm();
        walletAuthAccountInputForm.setIdNo(cardId);
        walletAuthAccountInputForm.setMessage(SharedPreferencesUtil.getInstance().getMobile());
        walletAuthAccountInputForm.setName(name);
        walletAuthAccountInputForm.setMessage(codeMsg);
        Subscription subscription = WalletModel.getInstance().authAccount(walletAuthAccountInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPAuthAccountOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPAuthAccountOutput tnpAuthAccountOutput) {
                        // Responses pass while the view is alive; a missing auth key is reported
                        // in onNext.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<TNPAuthAccountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPAuthAccountOutput tnpAuthAccountOutput) {
                        mView.dismissLoadingDialog();
                        // A null output or an empty auth key counts as a failed check; the user
                        // stays on this screen to try again.
                        if (tnpAuthAccountOutput == null || TextUtils.isEmpty(tnpAuthAccountOutput.getAuthKey())) {
                            ToastUtil.showTextViewPrompt("验证失败");
                            return;
                        }
                        ToastUtil.showTextViewPrompt("验证成功");
                        // The auth key is the only value handed to the second step.
                        OpenWalletAssist.getInstance().openWalletCallBackPasswordTwoActivity(mView.getContext(), tnpAuthAccountOutput.getAuthKey());
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void loadPhone() {
        // Keeps the first 3 and last 4 characters of the stored number, e.g. "13800001111" becomes
        // "138****1111".
        StringBuffer sb = new StringBuffer();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
            sb.append(phone.substring(0, 3));
            sb.append("****");
            sb.append(phone.substring(phone.length() - 4));
            mView.showPhone("验证钱包手机号:" + sb.toString());
        } else {
            // A null, empty or short number (4 characters or fewer) shows only the label prefix.
            mView.showPhone("验证钱包手机号:");
        }
    }

    @Override
    public void sendVerifyCode() {
        mView.showLoadingDialog(true);
        TNPPayKeyInput input = new TNPPayKeyInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        // This chain has no filter, so every callback checks mView itself before using it.
        Subscription subscription = WalletModel.getInstance().sendVerifyCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPPayKeyOutput>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxError still starts the countdown and shows the looked-up message
                        // under the prompt title; the else branch below, for any other error, only
                        // toasts and leaves the button enabled.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Starts the countdown even though the request failed, so the
                                // button stays locked for the full 60 seconds.
                                mCountDownTimer.start();

                                mView.showOneButtonNoticeDialog(mView.getContext()
                                                .getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt("验证码发送失败");
                        }
                    }

                    @Override
                    public void onNext(TNPPayKeyOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            //短信发送成功，启动倒计时
                            mCountDownTimer.start();
                            // Sign "1" shows the send-too-often dialog and "2" shows the
                            // transfinite dialog; any other sign adds nothing beyond the started
                            // countdown.
                            if (data != null) {
                                String sendState = data.getSign();
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext()
                                            .getString(R.string.send_code_often__title_prompt), mView.getContext()
                                            .getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext()
                                                    .getString(R.string.prompt),
                                            mView.getContext()
                                                    .getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }

                });
        mSubscription.add(subscription);
    }

    @Override
    public void cancelCountDownTimer() {
        // CountDownTimer.cancel does not call onFinish, so the button keeps whatever label the
        // last tick wrote.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    //设置倒计时
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置倒计时效果
            mView.updateGetCodeButton(mView.getContext()
                    .getString(R.string.again_verify_code) + "(" + millisUntilFinished / 1000 + ")", false, R.color.c9, R.drawable.shape_frame_btn_bg_gray);
        }

        @Override
        public void onFinish() {
            //恢复成初始文字
            mView.updateGetCodeButton(mView.getContext()
                    .getString(R.string.again_verify_code), true, R.color.c1, R.drawable.shape_frame_btn_bg_blue);
        }
    }

}
