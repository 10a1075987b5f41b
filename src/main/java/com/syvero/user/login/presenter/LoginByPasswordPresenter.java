/*
 * Checks the number and password length, then sends the encrypted password through
 * TNPPersonTokenService. A success is posted to the main thread, where the session is stored and
 * openAfterLogin runs the login tasks with PWD_LOGIN. Any answer that is not a success sends the
 * user to the code login. A failed request only shows a notice. There is no timer; destroy only
 * drops pending requests and the view.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.service.TNPPersonTokenService;
import com.syvero.user.login.util.LoginUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

/**
 * Logging in with the password: checks the number and the password's length, sends the password
 * encrypted (loginWithPassword; the BJ build gets a person token too), keeps the user and opens the
 * home screen; an account without that password is offered the code login.
 */
public class LoginByPasswordPresenter implements LoginByPasswordContract.Presenter {

    protected LoginByPasswordContract.View mView;
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Only its encryptPwd is used, on the password just before it is sent.
     */
    protected LoginUtils loginUtils = new LoginUtils();

    public LoginByPasswordPresenter(IBaseView mView) {
        this.mView = (LoginByPasswordContract.View) mView;
    }

    @Override
    public void checkLogin(String teleCode, String mobile, String password) {
        // Checks run in order: the number must be exactly 11 characters, then the password must be
        // 6 to 16. So a 5- or 17-character password is refused, while 6 and 16 pass.
        if (TextUtils.isEmpty(mobile) || mobile.length() != LoginConfigs.PHONE_NUMBER_LENGTH) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getString(R.string.user_input_correct_phone));
        } else if (password == null || password.length() < LoginConfigs.PASSWORD_MIN_LENGTH
                || password.length() > LoginConfigs.PASSWORD_MAX_LENGTH) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getString(R.string.password_length_error));
        } else {
            loginWithPassword(teleCode, mobile, password);
        }
    }

    public void loginWithPassword(final String teleCode, final String mobile, String password) {
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        // The plain password never goes into the input; only the encrypted form is sent, along
        // with the device id.
        input.setPassword(loginUtils.encryptPwd(password));
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        mSubscription.add(TNPPersonTokenService.getPersontoken(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // The success test matches the code login: code 0, a second element present,
                    // and status "1".
                    if (pair.first != null && pair.first.getCode() == 0 && pair.second != null
                            && "1".equals(pair.second.getStatus())) {
                        dealAfterResultSuccess(teleCode, mobile, pair.second);
                    } else {
                        // A wrong password and a missing body are not told apart here; both switch
                        // to the code login without a message.
                        mView.openLoginByCode();
                    }
                }, this::loginWithPasswordErrorDeal));
    }

    /**
     * A login that came back without an answer: says so.
     */
    protected void loginWithPasswordErrorDeal(Throwable e) {
        if (mView != null) {
            // Uses the error's message, or the generic login error text when the message is empty.
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    TextUtils.isEmpty(e.getMessage()) ? mView.getContext().getString(R.string.login_error) : e.getMessage());
        }
    }

    /**
     * Keeps the logged-in user and runs the login tasks, which open the home screen (or the first card to create).
     */
    protected void dealAfterResultSuccess(final String teleCode, final String mobile,
                                          final TNPUserLoginWithPTokenOutput output) {
        // Posted to the main thread. The mobile and country code stored are the ones typed,
        // unconditionally, unlike the code login's keepUser.
        ThreadPool.getMainHandler().post(() -> {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            sp.putUserId(output.getUserId());
            sp.putToken(output.getToken());
            sp.putMobile(mobile);
            sp.putTeleCode(teleCode);
            sp.putIsLoginSuccess(true);
            if (mView != null) {
                // The login tasks decide between the home screen and card creation and finish this
                // screen themselves. The cast assumes the view's context is an Activity.
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class)
                        .openAfterLogin((Activity) mView.getContext(), BackgroundTaskHelper.Access.PWD_LOGIN);
            }
        });
    }

    @Override
    public void openForgetPassword(String teleCode, String mobile) {
        // The recovery screen's intent carries neither the number nor the country code, only the
        // two "0" flags. The shared preferences are the only place they are put.
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
        new OpenLoginAssist().openForgetPassword((Activity) mView.getContext());
    }

    @Override
    public void openSelectCountry() {
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending answers from being delivered; any runnable already posted
        // checks mView for null.
        mSubscription.unsubscribe();
        mView = null;
    }
}
