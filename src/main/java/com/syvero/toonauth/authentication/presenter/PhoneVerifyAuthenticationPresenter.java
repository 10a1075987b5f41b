/*
 * Drives a phone SMS verification screen through its PhoneVerifyContract.View. Codes can be sent
 * to a toon number, a phone after login, a bank-reserved mobile or a toon card, and are then
 * verified, submitted with bank certificate data, or used to log off. Every request runs on the io
 * scheduler and reports back on the Android main thread. Each subscription goes into one
 * CompositeSubscription, which onDestroyPresenter cancels as the last call. Between send requests
 * and the view, a shared 60-second countdown timer locks the get-code button, and the
 * isTokenEffect flag is copied into the result intent when a bank token is rejected.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.ValidSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.model.SmsCodeModel;
import com.syvero.toonauth.authentication.view.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.AuthSuccessActivity;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机验证逻辑
 */
public class PhoneVerifyAuthenticationPresenter implements PhoneVerifyContract.Presenter {

    /**
     * The screen being driven. onDestroyPresenter sets it to null, so most callbacks check it
     * before touching the view.
     */
    private PhoneVerifyContract.View mView;
    /**
     * Locks the get-code button after a send attempt. It is started in both the success and the
     * failure callbacks of the send methods, and cancelled and dropped on destroy.
     */
    private CodeCountDownTimer mCountDownTimer;
    /**
     * Model for the phone and toon-card code calls: sending, verifying, verifying with an ID
     * number, and logging off.
     */
    private SmsCodeModel mModel;

    /**
     * Model for the two bank-card calls: sending a code to the bank-reserved mobile, and
     * submitting bank certificate info with that code.
     */
    private AuthenticationModel model;
    /**
     * Holds the subscription of every request started here. Request methods add to it, so none may
     * be called after onDestroyPresenter has set it to null.
     */
    private CompositeSubscription mSubscription;
    /**
     * Becomes true when a bank-token rejection (5006) is handled. No code here sets it back to
     * false, and it is passed back to the caller as the isTokenEffect extra.
     */
    private boolean isTokenEffect = false;

    public PhoneVerifyAuthenticationPresenter(PhoneVerifyContract.View view) {
        this.mView = view;
        // Total 60 * 1000 = 60000 ms with a 1000 ms interval, so the button label counts down
        // roughly once per second for a minute before onFinish re-enables it.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        mModel = new SmsCodeModel();

        model = new AuthenticationModel();
        // Created once per presenter. Every request method adds to this single holder, so one
        // unsubscribe in onDestroyPresenter cancels everything still in flight.
        mSubscription = new CompositeSubscription();
    }

    /**
     * Cancels outstanding requests and the countdown, then drops the view, timer and subscription
     * holder, so no request callback or tick reaches the view after this.
     */
    @Override
    public void onDestroyPresenter() {
        // Unsubscribing before the view is cleared stops pending network results from arriving
        // after the screen has gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Cancelling stops further onTick and onFinish calls, so the timer no longer posts button
        // updates to a destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Asks SmsCodeModel to send a code for the given toon number. The caller shows the loading
     * dialog; these callbacks only dismiss it. The countdown starts whether the send succeeds or
     * fails, so the button stays locked for 60 seconds either way.
     */
    @Override
    public void sendSmsCode(String toonNumber) {
        // subscribeOn keeps the network call off the main thread. observeOn returns the result to
        // the main thread, where the view and the CountDownTimer may be touched.
        Subscription subscribe = mModel.sendSmsCode(toonNumber).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The timer starts even on failure, so a failed send still locks the
                            // button for the full minute.
                            mCountDownTimer.start();

                            // Only an RxError produces a message. Any other throwable just closes
                            // the dialog and starts the timer, without telling the user.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Generic failure text, replaced for error code 5003 (too
                                // frequent, retry in an hour) and 5004 (too frequent, retry
                                // tomorrow). Any other code keeps the generic text.
                                String errorMsg = "验证码发送失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5003:
                                        errorMsg = "验证码发送过于频繁，请在1小时后再试";
                                        break;
                                    case 5004:
                                        errorMsg = "验证码发送过于频繁，请明天再试";
                                        break;
                                    default:
                                        break;
                                }
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();

                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel the request if the screen closes first.
        mSubscription.add(subscribe);

    }

    /**
     * Sends a code to a phone for a logged-in user. The request carries the phone, the tele code
     * stored in SharedPreferencesUtil, and the caller's retry value. A successful response can
     * still carry a state asking for a notice dialog.
     */
    @Override
    public void sendVCodeAfterLogin(String phone, String retry) {
        ValidSmsCodeInput input = new ValidSmsCodeInput();
        input.setMobile(phone);
        input.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        input.setRetry(retry);
        Subscription subscribe = mModel.sendVCodeAfterLogin(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();

                            // Unlike sendSmsCode, no code is inspected here: every RxError shows
                            // the same generic send-failure text.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                String errorMsg = "验证码发送失败，请稍后再试";
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The timer starts before the send state is read, so even when a
                            // frequency notice follows, the button is still locked.
                            mCountDownTimer.start();

                        }

                        // The send state in strValue picks the dialog: "1" shows the too-often
                        // notice and "2" the over-the-limit notice, with an empty button label
                        // argument. Any other value shows nothing beyond the already-started
                        // countdown.
                        if (null != mView && null != output) {
                            String sendState = output.getStrValue();
                            if (sendState.equals("1")) {
                                mView.showOneButtonNoticeDialog(mView.getContext(), mView.getContext().getString(R.string.send_code_often__title_prompt), mView.getContext().getString(R.string.send_code_often_prompt), "");
                            } else if (sendState.equals("2")) {
                                mView.showOneButtonNoticeDialog(mView.getContext(), mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.send_code_transfinite_prompt), "");
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Sends a code to the mobile linked to a bank card, identified by the bank token. No loading
     * dialog is shown or dismissed here. The countdown starts on both the success and the failure
     * path.
     */
    @Override
    public void sendSmsToBankCode(String banktoken) {
        SendSmsCodeToBankMobileInput input = new SendSmsCodeToBankMobileInput();
        input.setBankToken(banktoken);

        Subscription subscribe = model.sendSmsCodeToBankMobile(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitBankCertInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                final RxError rxError = (RxError) e;
                                // 5003 and 5004 are the frequency limits and 5005 a plain send
                                // failure. 5006 means the bank token is no longer valid and
                                // returns the user to the previous screen. Any other code is
                                // turned into text by ErrorCodeUtil.
                                switch (rxError.errorCode) {
                                    case 5003:
                                        mView.showErrorMsg("验证码发送过于频繁，请在1小时后再试");
                                        break;
                                    case 5004:
                                        mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                        break;
                                    case 5005:
                                        mView.showErrorMsg("验证码发送失败");
                                        break;
                                    case 5006:
                                        // The flag is set before the dialog so that the intent
                                        // built in the confirm callback carries true.
                                        isTokenEffect = true;
                                        CPromise cPromise = mView.showOneButtonNoticeDialog(
                                                mView.getContext(),
                                                "提示",
                                                "认证信息失效，请重新认证 ",
                                                "确定");
                                        // Runs when the user confirms the dialog. It sets
                                        // RESULT_CANCELED with the isTokenEffect and bank_token
                                        // extras and finishes the host activity, so the view's
                                        // context must be an Activity.
                                        cPromise.call(new Resolve<Integer>() {
                                            @Override
                                            public void call(Integer v) {
                                                Intent intent = new Intent();
                                                intent.putExtra("isTokenEffect", isTokenEffect);
                                                intent.putExtra("bank_token", banktoken);
                                                ((Activity) mView.getContext()).setResult(Activity.RESULT_CANCELED, intent);
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        });
                                        break;
                                    default:
                                        // Uses the shared error table's userMessage for codes not
                                        // handled above.
                                        mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        break;
                                }
                            }
                        }
                    }

                    // A successful response can still carry an error result code as a string. Here
                    // "5006" only shows a text message and does not finish the screen, unlike the
                    // error path; any other code, including success, shows nothing.
                    @Override
                    public void onNext(SubmitBankCertInfoOutput userAuditInfo) {
                        if (mView == null) {
                            return;
                        }
                        mCountDownTimer.start();
                        switch (userAuditInfo.getResultCode()) {
                            case "5003":
                                mView.showErrorMsg("验证码发送过于频繁，请在1小时后再试");
                                break;
                            case "5004":
                                mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                break;
                            case "5005":
                                mView.showErrorMsg("验证码发送失败");
                                break;
                            case "5006":
                                mView.showErrorMsg("bankToken过期");
                                break;
                            default:
                                break;
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Verifies a code for a toon number. Success needs a non-empty pwdToken, which is passed to
     * validSucc; the caller shows the loading dialog.
     */
    @Override
    public void validSmsCode(String smsCode, String toonNo) {
        Subscription subscribe = mModel.validSmsCode(smsCode, toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidSmsOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Generic verification-failure text, replaced for 5007 (code
                                // expired), 5008 (wrong code) and 5009 (verifying too often).
                                String errorMsg = "验证码校验失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5007:
                                        errorMsg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        errorMsg = "验证码有误，请重新输入";
                                        break;
                                    case 5009:
                                        errorMsg = "验证码校验过于频繁，请稍后再试";
                                        break;
                                    default:
                                        break;
                                }
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ValidSmsOutput userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null response or an empty pwdToken is treated as a failed check
                            // and shows the generic text, not validSucc.
                            if (userAuditInfo != null && !TextUtils.isEmpty(userAuditInfo.getPwdToken()))
                                mView.validSucc(userAuditInfo.getPwdToken());
                            else
                                mView.showErrorMsg("验证码校验失败，请稍后再试");
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Same flow as validSmsCode, but the request also carries an ID card number. The only extra
     * error case is 5013, an incorrect ID number.
     */
    @Override
    public void validSmsCodeAndIdCard(String cardNo, String smsCode, String toonNo) {

        Subscription subscribe = mModel.validSmsCodeAndCertNo(cardNo, smsCode, toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidSmsOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Same mapping as in validSmsCode, plus 5013. Other codes keep the
                                // generic verification-failure text.
                                String errorMsg = "验证码校验失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5007:
                                        errorMsg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        errorMsg = "验证码有误，请重新输入";
                                        break;
                                    case 5009:
                                        errorMsg = "验证码校验过于频繁，请稍后再试";
                                        break;
                                    case 5013:
                                        errorMsg = "身份证号不正确";
                                        break;
                                    default:
                                        break;
                                }
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ValidSmsOutput userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // As in validSmsCode, only a non-empty pwdToken counts as success.
                            if (userAuditInfo != null && !TextUtils.isEmpty(userAuditInfo.getPwdToken()))
                                mView.validSucc(userAuditInfo.getPwdToken());
                            else
                                mView.showErrorMsg("验证码校验失败，请稍后再试");
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Submits the code together with the bank token to finish bank-card certification. This method
     * shows the loading dialog itself. isChange is only forwarded to the success screen.
     */
    @Override
    public void submitBankInfo(String smsCode, final String bankToken, final int isChange) {
        mView.showLoadingDialog(true);
        SubmitBankCertInfoInput input = new SubmitBankCertInfoInput();
        input.setBankToken(bankToken);
        input.setIdentifyCode(smsCode);

        Subscription subscribe = model.submitBankCertInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitBankCertInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Every RxError code is looked up in the shared error table; no
                                // code is handled specially on this path.
                                mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitBankCertInfoOutput userAuditInfo) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        // Result code "0" is success. Any other code goes through the two-step
                        // mapping below.
                        if (userAuditInfo.getResultCode().equals("0")) {//成功

                            // cardFlag "0" opens AuthSuccessActivity with the card flag, password
                            // flag, username, toon number, isChange, toon card and a fixed 2. Any
                            // other cardFlag opens the face-check screen with the toon number,
                            // password flag and "1". Both branches finish this activity
                            // afterwards.
                            if ("0".equals(userAuditInfo.getData().getCardFlag())) {    //没有工卡跳成功页面，有工卡调人脸
                                AuthSuccessActivity.startActivity((Activity) mView.getContext(),
                                        userAuditInfo.getData().getCardFlag(),
                                        userAuditInfo.getData().getPasswordFlag(),
                                        userAuditInfo.getData().getUsername(),
                                        userAuditInfo.getData().getToonNo(),
                                        isChange,
                                        userAuditInfo.getData().getToonCard(),
                                        2);
                                ((Activity) mView.getContext()).finish();
                            } else {
                                AuthCheckFaceSuccessActivity.startActivityForToonNumber((Activity) mView.getContext(),
                                        userAuditInfo.getData().getToonNo(),
                                        userAuditInfo.getData().getPasswordFlag(),
                                        "1");
                                ((Activity) mView.getContext()).finish();
                            }

                        } else {
                            // The result code string is first mapped to an errorType, and
                            // errorType then picks the reaction. For example, "5008" gives 1, the
                            // wrong-code message. "3010" gives 3 and "6007" gives 4, which have no
                            // case in the second switch, so nothing is shown for them. Unlisted
                            // codes give -1 and also show nothing.
                            int errorType;
                            switch (userAuditInfo.getResultCode()) {
                                case "5007":
                                    errorType = 0;
                                    break;
                                case "5008":
                                    errorType = 1;
                                    break;
                                case "5009":
                                    errorType = 2;
                                    break;
                                case "3010":
                                    errorType = 3;
                                    break;
                                case "6007":
                                    errorType = 4;
                                    break;
                                case "5006":
                                    errorType = 5;
                                    break;
                                default:
                                    errorType = -1;
                                    break;
                            }
                            switch (errorType) {
                                case 0:
                                    mView.showErrorMsg("您的验证码已过期，请重新获取");
                                    break;
                                case 1:
                                    mView.showErrorMsg("验证码有误，请重新输入");
                                    break;
                                case 2:
                                    mView.showErrorMsg("验证码校验过于频繁，请稍后再试");
                                    break;
                                // Type 5 (result "5006") repeats the token-rejected flow of
                                // sendSmsToBankCode: it sets the flag, shows a confirm dialog,
                                // then returns RESULT_CANCELED with the bank token and finishes.
                                case 5:  //bank_token过期
                                    isTokenEffect = true;
                                    CPromise cPromise = mView.showOneButtonNoticeDialog(mView.getContext(), "提示", "认证信息失效，请重新认证 ", "确定");
                                    cPromise.call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer v) {
                                            Intent intent = new Intent();
                                            intent.putExtra("isTokenEffect", isTokenEffect);
                                            intent.putExtra("bank_token", bankToken);
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_CANCELED, intent);
                                            ((Activity) mView.getContext()).finish();

                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);

    }

    /**
     * Sends a code for a toon card. As with the other send methods, the countdown starts on both
     * success and failure, and the caller shows the loading dialog.
     */
    @Override
    public void cardSendSmsCode(String tooncard) {
        Subscription subscribe = mModel.cardSendSmsCode(tooncard).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                final RxError rxError = (RxError) e;
                                String errorMsg = "验证码发送失败，请稍后再试";
                                // Generic send-failure text, replaced for 5007, 5008, 5009, 5006,
                                // 7000 and 8000. The 7000 text begins with a space, as it stands.
                                switch (rxError.errorCode) {
                                    case 5007:
                                        errorMsg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        errorMsg = "验证码校验不通过";
                                        break;
                                    case 5009:
                                        errorMsg = "校验请求过于频繁，请稍后再试";
                                        break;
                                    case 5006:
                                        errorMsg = "toonCard信息过期";
                                        break;
                                    case 7000:
                                        errorMsg = " 参数错误";
                                        break;
                                    case 8000:
                                        errorMsg = "内部服务错误";
                                        break;
                                    default:
                                        break;
                                }
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // As in sendSmsCode, the response body is ignored and its arrival
                            // starts the countdown.
                            mCountDownTimer.start();

                        }
                    }
                });
        mSubscription.add(subscribe);

    }

    /**
     * Checks the code entered for a toon card against its card token. On result "0" it reports
     * success with an empty token. Nonzero codes are mapped to messages in onNext.
     */
    @Override
    public void cardVerifyCode(String cardToken, String identifyCode) {
        Subscription subscribe = mModel.verifySmsCode(cardToken, identifyCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CardComiteIdentifyOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // The generic text here speaks of a send failure even though this
                                // path verifies. The overriding codes match cardSendSmsCode.
                                String errorMsg = "验证码发送失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5007:
                                        errorMsg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        errorMsg = "验证码校验不通过";
                                        break;
                                    case 5009:
                                        errorMsg = "校验请求过于频繁，请稍后再试";
                                        break;
                                    case 5006:
                                        errorMsg = "toonCard信息过期";
                                        break;
                                    case 7000:
                                        errorMsg = " 参数错误";
                                        break;
                                    case 8000:
                                        errorMsg = "内部服务错误";
                                        break;
                                    default:
                                        break;
                                }
                                mView.showErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(CardComiteIdentifyOutput userAuditInfo) {
                        if (mView == null) return;
                        // Only result "0" dismisses the dialog and calls validSucc(""). The card
                        // flow gets no pwdToken, so an empty string is passed.
                        if (userAuditInfo.getResultCode().equals("0")) {
                            mView.dismissLoadingDialog();
                            mView.validSucc("");
                        } else {
                            // 5005 and 7001 show the same send-failed text. Codes not listed, with
                            // no default case, show no message.
                            switch (userAuditInfo.getResultCode()) {
                                case "5007":
                                    mView.showErrorMsg("验证码过期");
                                    break;
                                case "5008":
                                    mView.showErrorMsg("验证码有误");
                                    break;
                                case "5003":
                                    mView.showErrorMsg("验证码发送过于频繁，请稍后再试");
                                    break;
                                case "5004":
                                    mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                    break;
                                case "5005":
                                    mView.showErrorMsg("验证码发送失败");
                                    break;
                                case "7001":
                                    mView.showErrorMsg("验证码发送失败");
                                    break;
                            }
                        }
                    }
                });

        mSubscription.add(subscribe);

    }

    /**
     * Verifies the code and asks for log-off in one request, with the stored tele code and type
     * "1". This method shows the loading dialog itself. Success calls validSucc("") and errors use
     * the shared error table.
     */
    @Override
    public void validSmsCodeAndLogOff(String mobile, String smsCode) {
        mView.showLoadingDialog(true);
        ValidSmsCodeInput input = new ValidSmsCodeInput();
        input.setMobile(mobile);
        input.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        input.setMobileVerfiyCode(smsCode);
        input.setType("1");
        Subscription subscription = mModel.logOff(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                RxError rxError = (RxError) throwable;
                                if (mView != null) {
                                    mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }

                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.validSucc("");
                        }
                    }
                });
        // Added like the other requests, so destroying the presenter cancels a log-off call still
        // in flight.
        mSubscription.add(subscription);
    }

    /**
     * 获取验证码计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * An inner, non-static class, so its callbacks read the presenter's current mView and do
         * nothing once onDestroyPresenter has cleared it.
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the retry label with the seconds left, using integer division. For example, 45800
         * ms remaining gives 45800 / 1000 = 45, so the label reads 重新获取(45). The button is
         * disabled and colored c10.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mView != null)
                mView.updateGetCodeButton("重新获取(" + millisUntilFinished / 1000 + ")",
                        false, R.color.c10);
        }

        /**
         * When the minute is up, the button is re-enabled with the get-code text and color c12,
         * allowing the next send request.
         */
        @Override
        public void onFinish() {
            if (mView != null)
                mView.updateGetCodeButton("获取验证码", true, R.color.c12);
        }
    }
}
