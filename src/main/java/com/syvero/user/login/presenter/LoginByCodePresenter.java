/*
 * One presenter instance owns a single countdown timer and one CompositeSubscription of pending
 * requests, and it nulls its view on destroy. Sending a code locks the send button straight away,
 * then the answer may unlock it early. Logging in first stores the number and country code, then
 * calls commonLogin, whose success path reaches keepUser. keepUser stores the session and opens
 * the home screen directly, without the background login tasks the other presenters run.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.user.TNPUserGetVicoeCodeInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.model.LoginModel;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.service.TNPPersonTokenService;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.core.utils.ThreadPool;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

/**
 * Logging in with a code: sends the code (SMS or voice) and runs the 60 s countdown of the send
 * button, logs in with the code (commonLogin; the BJ build gets a person token too), keeps the
 * user and opens the home screen.
 */
public class LoginByCodePresenter implements LoginByCodeContract.Presenter {

    /**
     * 60 000 ms; the timer ticks every 1 000 ms, so the button gets about 60 updates.
     */
    private static final long COUNT_DOWN = 60 * 1000;

    protected LoginByCodeContract.View mView;
    /**
     * Holds every request started here, so that onDestroyPresenter can drop them all at once.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    private final LoginModel mModel = new LoginModel();
    /**
     * Null whenever no countdown is running; showTime replaces it and cancelCountDownTimer clears
     * it.
     */
    private CountDownTimer mCountDownTimer;

    public LoginByCodePresenter(IBaseView mView) {
        this.mView = (LoginByCodeContract.View) mView;
    }

    @Override
    public void getMobileAuthCode(String teleCode, String retry, String type, String mobile) {
        // The number must be exactly 11 characters: "1380013800" (10 characters) gets the notice
        // and nothing is sent. The country code is not checked here.
        if (TextUtils.isEmpty(mobile) || mobile.length() != LoginConfigs.PHONE_NUMBER_LENGTH) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getString(R.string.user_input_correct_phone));
            return;
        }
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        input.setRetry(retry);
        // The countdown starts before the answer arrives, so repeated taps are locked out while
        // the request is in flight.
        showTime(COUNT_DOWN);
        mSubscription.add(mModel.getMobileAuthCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    // "1" means codes are sent too often; the notice appears, but the countdown
                    // keeps running. Any value other than "1" or "2" shows nothing.
                    if ("1".equals(output.getStrValue())) {
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                mView.getContext().getString(R.string.send_code_often_prompt));
                    } else if ("2".equals(output.getStrValue())) {
                        // "2" means the send limit is reached; the countdown is stopped before the
                        // notice is shown.
                        cancelCountDownTimer();
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                mView.getContext().getString(R.string.send_code_transfinite_prompt));
                    }
                }, e -> {
                    // On a failed request the countdown is stopped and the error text is shown as
                    // it is, even when it is empty.
                    cancelCountDownTimer();
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), e.getMessage());
                }));
    }

    @Override
    public void showTime(long time) {
        cancelCountDownTimer();
        // Any earlier timer was cancelled just above, so only one countdown ever drives the
        // button. The view checks matter because the ticks can outlive onDestroyPresenter.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.updateGetCodeButton(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.updateGetCodeButton(0);
                }
            }
        }.start();
    }

    @Override
    public void loginWithVCode(String mobile, String verifyCode, String teleCode) {
        // The code must be exactly 4 characters; otherwise only the hint changes and nothing is
        // stored or sent.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != LoginConfigs.VERIFY_CODE_LENGTH) {
            mView.updateCodeEtHint(mView.getContext().getString(R.string.verify_code_empty));
            return;
        }
        // The number and country code are stored before the request, so they remain stored even if
        // the login then fails.
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
        commonLogin(mobile, verifyCode, teleCode);
    }

    /**
     * Logs in with the code; the server makes the user on the first login.
     */
    public void commonLogin(String mobile, String verify, String teleCode) {
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(mobile);
        // The verification code travels in the password field of the login input.
        input.setPassword(verify);
        input.setTeleCode(teleCode);
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        mSubscription.add(TNPPersonTokenService.loginWithVCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Success needs all of these: a first element with code 0, a second element
                    // present, and status "1". Anything else clears the typed code and shows the
                    // generic login error.
                    if (pair.first != null && pair.first.getCode() == 0 && pair.second != null
                            && "1".equals(pair.second.getStatus())) {
                        dealAfterResultSuccess(pair.second, teleCode);
                    } else {
                        // The code is cleared first, so the user types a fresh one after the
                        // notice.
                        mView.updateEditTextContext();
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                mView.getContext().getString(R.string.login_error));
                    }
                }, this::loginWithPasswordErrorDeal));
    }

    /**
     * Registers the number with the code and logs in (the BJ build).
     */
    protected void registerLogin(String mobile, String verify, String teleCode) {
        commonLogin(mobile, verify, teleCode);
    }

    /**
     * A login that came back without an answer: says so.
     */
    protected void loginWithPasswordErrorDeal(Throwable e) {
        if (mView != null) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    TextUtils.isEmpty(e.getMessage()) ? mView.getContext().getString(R.string.login_error) : e.getMessage());
        }
    }

    /**
     * A code that did not check out: clears it and says so.
     */
    protected void checkAuthCodeErrorDeal(Throwable e) {
        if (mView != null) {
            mView.updateEditTextContext();
            loginWithPasswordErrorDeal(e);
        }
    }

    /**
     * Keeps the logged-in user and opens the home screen.
     */
    protected void dealAfterResultSuccess(TNPUserLoginWithPTokenOutput output, String teleCode) {
        // teleCode is the one typed on the screen, not the stored one.
        keepUser(output.getUserId(), output.getToken(), output.getMobile(), teleCode);
    }

    /**
     * Keeps the registered user and opens the home screen.
     */
    protected void dealAfterLoginSuccess(TNPUserRegisterWithPTokenOutput output) {
        // This answer has no country code, so the one already stored is used.
        keepUser(output.getUserId(), output.getToken(), output.getMobile(),
                SharedPreferencesUtil.getInstance().getTeleCode());
    }

    private void keepUser(final String userId, final String token, final String mobile, final String teleCode) {
        // Posted to the main thread. By the time it runs the presenter may be destroyed, hence the
        // view check below.
        ThreadPool.getMainHandler().post(() -> {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            sp.putUserId(userId);
            sp.putToken(token);
            // An empty mobile or country code leaves the stored value untouched, so what
            // loginWithVCode stored still stands.
            if (!TextUtils.isEmpty(mobile)) {
                sp.putMobile(mobile);
            }
            if (!TextUtils.isEmpty(teleCode)) {
                sp.putTeleCode(teleCode);
            }
            sp.putIsLoginSuccess(true);
            // The countdown is stopped before leaving, so no ticks reach the screen that is
            // finishing.
            cancelCountDownTimer();
            if (mView != null) {
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class)
                        .openLogin(mView.getContext());
                // Finishes the login screen only when the view's context is an Activity.
                if (mView.getContext() instanceof Activity) {
                    ((Activity) mView.getContext()).finish();
                }
            }
        });
    }

    @Override
    public void showVoiceCodeDialog(String mobile, String teleCode) {
        // This path has no length check and no countdown; the server call alone decides the
        // outcome.
        TNPUserGetVicoeCodeInput input = new TNPUserGetVicoeCodeInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        mSubscription.add(mModel.getVoiceCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                        mView.getContext().getString(R.string.code_possible_defer)),
                        e -> mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), e.getMessage())));
    }

    @Override
    public void openAgreement() {
        SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class)
                .openAgreement((Activity) mView.getContext());
    }

    @Override
    public void openSelectCountry() {
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext());
    }

    @Override
    public OperateDialogConfig getConfig() {
        // A new default config is returned on every call.
        return new OperateDialogConfig();
    }

    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The timer is cancelled and pending requests are dropped before the view is nulled.
        // Anything already posted to the main thread relies on the null checks.
        cancelCountDownTimer();
        mSubscription.unsubscribe();
        mView = null;
    }
}
