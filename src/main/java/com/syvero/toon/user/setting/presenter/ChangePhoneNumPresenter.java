/*
 * The screen calls getVerifyCode to send a code, then setUpdatePhone. setUpdatePhone validates
 * through checkPhoneData and goes on through loadAuthStatus to updatePhone, so a subclass can
 * replace loadAuthStatus to insert a check before the change. attachView must run before any of
 * these because every result goes to mView. Requests share one CompositeSubscription, and the code
 * button's countdown lives in one CountDownTimer; onDestroyPresenter stops both and drops the
 * view.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.setting.contract.ChangePhoneNumContract;
import com.syvero.toon.user.setting.model.SettingModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Changes the account's mobile number: checks the number and code typed, sends the code, and
 * moves the account to the number once the server accepts the code. The MC build first asks the
 * real-name audit (loadAuthStatus).
 */
public class ChangePhoneNumPresenter implements ChangePhoneNumContract.Presenter {

    /**
     * Protected so a subclass can report to the same view and add its own requests to the same
     * subscription.
     */
    protected ChangePhoneNumContract.View mView;
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    private final SettingModel mModel = new SettingModel();
    /**
     * The secret from the verification that opened the screen; changeMobile sends it along with
     * the new number.
     */
    private String mSuccessSecret;
    private CountDownTimer mTimer;

    /**
     * Made by SpecialStartActivitiesUtil (the build's variant), then given its screen.
     */
    public ChangePhoneNumPresenter() {
    }

    /**
     * The screen, and the successSecret of the verification that opened it.
     */
    public void attachView(ChangePhoneNumContract.View view, String successSecret) {
        mView = view;
        mSuccessSecret = successSecret;
    }

    /**
     * 0 when phone and code may be sent; 1 no phone, 2 no code, 3 not 11 digits, 4 the current
     * number.
     */
    public int checkPhoneData(String phone, String code) {
        // The checks run in this order and the first failure wins. For example, phone "123" with
        // an empty code gives 2, not 3, and the ten-digit "1380013800" with code "1234" gives 3.
        if (TextUtils.isEmpty(phone)) {
            return 1;
        }
        if (TextUtils.isEmpty(code)) {
            return 2;
        }
        // matches needs the whole string to be exactly eleven digits, so a leading + or any space
        // fails.
        if (!phone.matches("\\d{11}")) {
            return 3;
        }
        // The stored mobile is the current number; after a successful change updatePhone stores
        // the new one, which then becomes the number compared here.
        if (phone.equals(SharedPreferencesUtil.getInstance().getMobile())) {
            return 4;
        }
        return 0;
    }

    @Override
    public void getVerifyCode(String phone, String teleCode) {
        // The null check comes first because calling matches on null would throw; unlike
        // checkPhoneData, this check does not compare against the current number.
        if (phone == null || !phone.matches("\\d{11}")) {
            mView.showNoIconToast(mView.getContext().getString(R.string.phone_error));
            return;
        }
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        input.setMobile(phone);
        input.setTeleCode(teleCode);
        input.setRetry("0");
        // The button is disabled before the request so a second tap cannot send again while it
        // runs. The error path enables it again, and on success the countdown takes it over.
        mView.updateGetCodeButton(null, false);
        mSubscription.add(mModel.getVCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> startCountDown(), e -> {
                    mView.updateGetCodeButton(null, true);
                    mView.showNoIconToast(e.getMessage());
                }));
    }

    private void startCountDown() {
        // Sixty seconds ticking once a second; onTick shows whole seconds left, so 42500 ms
        // remaining shows "42s" because the long division truncates.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.updateGetCodeButton(millisUntilFinished / 1000 + "s", false);
            }

            @Override
            public void onFinish() {
                mView.updateGetCodeButton(null, true);
            }
        }.start();
    }

    @Override
    public void setUpdatePhone(String code, String phone, String teleCode) {
        // Error 2 only sets the code field's hint; errors 1, 3 and 4 all show the same phone_error
        // toast.
        int error = checkPhoneData(phone, code);
        if (error == 0) {
            loadAuthStatus(code, phone, teleCode);
        } else if (error == 2) {
            mView.setInputCodeHint(mView.getContext().getString(R.string.verify_code_empty));
        } else {
            mView.showNoIconToast(mView.getContext().getString(R.string.phone_error));
        }
    }

    /**
     * Whether the real-name audit lets the number change now; the plain build changes it at once.
     */
    public void loadAuthStatus(String code, String phone, String teleCode) {
        updatePhone(code, phone, teleCode);
    }

    @Override
    public void updatePhone(String code, final String phone, String teleCode) {
        // Non-cancelable dialog; both callbacks dismiss it before anything else.
        mView.showLoadingDialog(false);
        mSubscription.add(mModel.changeMobile(phone, teleCode, code, mSuccessSecret).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mView.dismissLoadingDialog();
                    // The new number is stored locally only after the server accepted the change,
                    // and then the view is told.
                    SharedPreferencesUtil.getInstance().putMobile(phone);
                    mView.onPhoneChanged(phone);
                }, e -> {
                    mView.dismissLoadingDialog();
                    mView.showNoIconToast(e.getMessage());
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // mTimer stays null until a code has been sent successfully.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Pending callbacks and ticks are stopped before mView is set to null, since all of them
        // dereference it.
        mSubscription.unsubscribe();
        mView = null;
    }
}
