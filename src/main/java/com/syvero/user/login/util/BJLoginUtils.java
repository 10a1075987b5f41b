/*
 * Sends a login or code-check request, turns the server's meta-and-body pair into either the body
 * or an RxError, stores the person token from the answer and then calls back. The two public
 * logins build the same TNPUserLoginInput through loginInput and share login. The code check
 * builds its own input and repeats the same steps for its other output type. All three run the
 * request on the io scheduler with no observeOn, and return the Subscription so a caller can stop
 * it before the answer arrives.
 */
package com.syvero.user.login.util;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.BJSharedPreferencesUtil;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.service.TNPPersonTokenService;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The Beijing logins: with the password, with a code, or checking a code (to register), each
 * answering the person token the city apps take, which is kept for them. Callbacks come on a
 * background thread; a meta error arrives as an RxError.
 */
public class BJLoginUtils {

    /** Hears a login's answer. */
    public interface IOnGetPersonToken {
        /**
         * Receives the RxError built in data for a refused answer, or any error the request itself
         * raises.
         */
        void onError(Throwable e);

        void onSuccess(TNPUserLoginWithPTokenOutput responseValue);
    }

    /** Hears a code check's answer. */
    public interface IOnGetPersonTokenWithCheck {
        void onError(Throwable e);

        void onSuccess(TNPUserRegisterWithPTokenOutput responseValue);
    }

    /**
     * Logs in with the (already encrypted) password.
     */
    public static Subscription getPersonToken(String teleCode, String mobile, String password,
                                              final IOnGetPersonToken callback) {
        TNPUserLoginInput input = loginInput(teleCode, mobile, password);
        return login(TNPPersonTokenService.getPersontoken(input), callback);
    }

    /**
     * Logs in with the code sent to mobile.
     */
    public static Subscription getPersonTokenWithVCode(String teleCode, String mobile, String verifyCode,
                                                       final IOnGetPersonToken callback) {
        // The verification code goes into the password field of the same input, just as the
        // password does in getPersonToken.
        TNPUserLoginInput input = loginInput(teleCode, mobile, verifyCode);
        return login(TNPPersonTokenService.loginWithVCode(input), callback);
    }

    /**
     * Checks the code sent to mobile (type "1": register or log in) and logs the user in.
     */
    public static Subscription getPersonTokenWithCheck(String teleCode, String mobile, String verifyCode, String type,
                                                       final IOnGetPersonTokenWithCheck callback) {
        TNPUserCheckVCodeBeforeLoginInput input = new TNPUserCheckVCodeBeforeLoginInput();
        input.setTeleCode(teleCode);
        input.setMobile(mobile);
        input.setMobileVerfiyCode(verifyCode);
        input.setType(type);
        // The device id from SharedPreferencesUtil goes with every request built here, as it does
        // in loginInput.
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        // This cannot go through login, whose types are fixed to TNPUserLoginWithPTokenOutput, so
        // the same unwrap, store and callback steps are written again for
        // TNPUserRegisterWithPTokenOutput.
        return data(TNPPersonTokenService.checkVCodeBeforeLogin(input)).subscribeOn(Schedulers.io())
                .subscribe(output -> {
                    BJSharedPreferencesUtil.getInstance().setPersonToken(output.getPersonToken());
                    callback.onSuccess(output);
                }, callback::onError);
    }

    private static Subscription login(Observable<Pair<MetaBean, TNPUserLoginWithPTokenOutput>> request,
                                      final IOnGetPersonToken callback) {
        // Unsubscribing the returned Subscription before the answer arrives skips both the storing
        // and the callback.
        return data(request).subscribeOn(Schedulers.io())
                .subscribe(output -> {
                    // The token is stored before onSuccess, so the callback and anything it starts
                    // already find it in BJSharedPreferencesUtil. On an error nothing is stored.
                    BJSharedPreferencesUtil.getInstance().setPersonToken(output.getPersonToken());
                    callback.onSuccess(output);
                }, callback::onError);
    }

    private static TNPUserLoginInput loginInput(String teleCode, String mobile, String password) {
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setTeleCode(teleCode);
        input.setMobile(mobile);
        input.setPassword(password);
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        return input;
    }

    /**
     * Passes on the body only when the meta is present, its code is 0 and the body is non-null.
     * Anything else becomes an RxError built from the meta's code and message. For example, a meta
     * with code 0 but a null body gives an error with code 0, and a null meta gives code -1 and a
     * null message.
     */
    private static <T> Observable<T> data(Observable<Pair<MetaBean, T>> request) {
        return request.flatMap(pair -> pair.first != null && pair.first.getCode() == 0 && pair.second != null
                ? Observable.just(pair.second)
                : Observable.<T>error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode(),
                pair.first == null ? null : pair.first.getMessage())));
    }
}
