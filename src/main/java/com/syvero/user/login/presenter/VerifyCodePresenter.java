/*
 * Works on the number already kept in the shared preferences rather than one typed here.
 * loginWithVCode logs in; checkAuthCode checks the code and lets type pick the next screen. Both
 * show a loading dialog that every path, success or failure, dismisses. The two
 * dealAfterResultSuccess overloads are chosen by the answer's type, and their String argument
 * means different things: a country code in one, the check's purpose in the other.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.service.TNPPersonTokenService;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

/**
 * The verification code step of the kept mobile number: logging in with the code (loginWithVCode),
 * or checking it (checkAuthCode; type "2" then changes the mobile number, "3" sets the birthday).
 */
public class VerifyCodePresenter {

    /**
     * Cast from the constructor's argument, so the view passed in must implement IBaseExtraView.
     */
    protected IBaseExtraView mView;
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    public VerifyCodePresenter(IBaseView mView) {
        this.mView = (IBaseExtraView) mView;
    }

    /**
     * Read afresh on each call, so a country picked after construction is still used.
     */
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    public void loginWithVCode(String verifyCode) {
        mView.showLoadingDialog(true);
        TNPUserLoginInput input = new TNPUserLoginInput();
        // The number comes from the shared preferences, so it must have been stored before this
        // screen runs.
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(getTeleCode());
        // The code travels in the password field; no device id is set here.
        input.setPassword(verifyCode);
        mSubscription.add(TNPPersonTokenService.loginWithVCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (pair.first != null && pair.first.getCode() == 0 && pair.second != null
                            && "1".equals(pair.second.getStatus())) {
                        dealAfterResultSuccess(pair.second, getTeleCode());
                    } else {
                        // A non-success answer is turned into an exception carrying the login
                        // error text, so it takes the same dismiss-and-toast path as a failed
                        // request.
                        loginWithVCodeErrorDeal(new Exception(mView.getContext().getString(R.string.login_error)));
                    }
                }, this::loginWithVCodeErrorDeal));
    }

    public void checkAuthCode(String teleCode, String verifyCode, final String type) {
        mView.showLoadingDialog(true);
        com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput input =
                new com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(teleCode);
        input.setMobileVerfiyCode(verifyCode);
        // The request type is always "1". The type parameter only picks what happens after a
        // successful check.
        input.setType("1");
        mSubscription.add(TNPPersonTokenService.checkVCodeBeforeLogin(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Unlike the login, there is no status to check; code 0 and a non-null body
                    // are enough.
                    if (pair.first != null && pair.first.getCode() == 0 && pair.second != null) {
                        dealAfterResultSuccess(pair.second, type);
                    } else {
                        // If the first element is null, the exception's message is null, so the
                        // toast falls back to the login error text.
                        checkAuthCodeErrorDeal(new Exception(pair.first == null ? null : pair.first.getMessage()));
                    }
                }, this::checkAuthCodeErrorDeal));
    }

    protected void loginWithVCodeErrorDeal(Throwable e) {
        if (mView != null) {
            mView.dismissLoadingDialog();
            // Shows the error's message, or the login error text when it is null or empty.
            Toast.makeText(mView.getContext(), TextUtils.isEmpty(e.getMessage())
                    ? mView.getContext().getString(R.string.login_error) : e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void checkAuthCodeErrorDeal(Throwable e) {
        // A separate hook so a subclass can handle failed checks apart from failed logins; here
        // both behave the same.
        loginWithVCodeErrorDeal(e);
    }

    /**
     * Keeps the logged-in user and runs the login tasks, which open the home screen (or the first card to create).
     */
    protected void dealAfterResultSuccess(final TNPUserLoginWithPTokenOutput output, final String teleCode) {
        // The mobile is not stored again because it was read from the shared preferences; the
        // country code passed in is stored.
        ThreadPool.getMainHandler().post(() -> {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            sp.putUserId(output.getUserId());
            sp.putToken(output.getToken());
            sp.putTeleCode(teleCode);
            sp.putIsLoginSuccess(true);
            if (mView != null) {
                mView.dismissLoadingDialog();
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class)
                        .openAfterLogin((Activity) mView.getContext(), BackgroundTaskHelper.Access.IDENTIFYING_CODE_LOGIN);
            }
        });
    }

    /**
     * The checked code's successSecret opens what the check was for: "2" the mobile number change,
     * "3" the birthday; otherwise the user is logged in.
     */
    protected void dealAfterResultSuccess(final TNPUserRegisterWithPTokenOutput output, final String type) {
        ThreadPool.getMainHandler().post(() -> {
            // Returns early if the presenter was destroyed before this posted step ran.
            if (mView == null) {
                return;
            }
            mView.dismissLoadingDialog();
            Activity activity = (Activity) mView.getContext();
            // Types "2" and "3" only open a settings screen; they store no user and do not mark a
            // login.
            if ("2".equals(type)) {
                new OpenSettingAssist().openChangePhoneNum(activity, output.getSuccessSecret());
            } else if ("3".equals(type)) {
                new OpenSettingAssist().openSetBirthday(activity, output.getSuccessSecret(), "0");
            } else {
                // Any other type logs in with userId and token only; the stored country code and
                // mobile are left as they were.
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                sp.putUserId(output.getUserId());
                sp.putToken(output.getToken());
                sp.putIsLoginSuccess(true);
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class)
                        .openAfterLogin(activity, BackgroundTaskHelper.Access.IDENTIFYING_CODE_LOGIN);
            }
        });
    }

    public void onDestroyPresenter() {
        // Drops pending checks and logins; posted runnables rely on the null view check.
        mSubscription.unsubscribe();
        mView = null;
    }
}
