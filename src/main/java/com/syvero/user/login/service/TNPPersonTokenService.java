/*
 * Wraps four account-service POST calls as RxJava observables that pair the response metadata with
 * a typed result. Each method sends its input form as a JSON body to a path on
 * TNPUserService.domain through the shared ToonServiceRxWrapper instance. It then maps the untyped
 * payload by turning it into a string and parsing it with Gson. The two login calls yield
 * TNPUserLoginWithPTokenOutput, the two check calls yield TNPUserRegisterWithPTokenOutput, and the
 * MetaBean is passed through unchanged. No state is kept between calls.
 */
package com.syvero.user.login.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.TNPUserService;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class TNPPersonTokenService {
    /**
     * Logs in with a password; the map step runs once per emitted response, on the thread that
     * emits it, so the Gson parse happens there too.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginWithPTokenOutput>> getPersontoken(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/loginWithPassword",
                inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginWithPTokenOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The parse relies on the second element's toString() yielding JSON text
                        // for the output bean; a null second element throws NullPointerException
                        // here, which RxJava's map delivers to the subscriber as onError rather
                        // than as a value.
                        String data = metaBeanObjectPair.second.toString();
                        // The anonymous TypeToken subclass captures the target type; for this
                        // non-generic bean it resolves to the same type as the class literal.
                        Type type = new TypeToken<TNPUserLoginWithPTokenOutput>() {
                        }.getType();
                        // Malformed JSON makes Gson throw JsonSyntaxException, which also reaches
                        // the subscriber through onError.
                        TNPUserLoginWithPTokenOutput result = gson.fromJson(data, type);
                        // The metadata stays the first element so callers receive it alongside the
                        // parsed bean.
                        return new Pair<MetaBean, TNPUserLoginWithPTokenOutput>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Same request-and-parse pipeline as getPersontoken but posting to the verification-code login
     * path; the result type and the null and parse-failure behaviour are identical.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginWithPTokenOutput>> loginWithVCode(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TNPUserService.domain, "/user/loginWithVCode",
                inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginWithPTokenOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String data = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserLoginWithPTokenOutput>() {
                        }.getType();
                        TNPUserLoginWithPTokenOutput result = gson.fromJson(data, type);
                        return new Pair<MetaBean, TNPUserLoginWithPTokenOutput>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts a verification-code check and parses the payload into the register output bean rather
     * than the login bean, so its callers read a different result type than the two login methods.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>> checkVCodeBeforeLogin
            (TNPUserCheckVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/checkVCodeBeforeLoginNew", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterWithPTokenOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterWithPTokenOutput> call(
                            Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String data = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserRegisterWithPTokenOutput>() {
                        }.getType();
                        TNPUserRegisterWithPTokenOutput result = gson.fromJson(data, type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts a secret-question check and parses it into the same register output bean as
     * checkVCodeBeforeLogin.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>> checkQuestion
            (TNPUserCheckSecretQuestionInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/checkSecretQuestionNew", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterWithPTokenOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterWithPTokenOutput> call(
                            Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String data = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserRegisterWithPTokenOutput>() {
                        }.getType();
                        TNPUserRegisterWithPTokenOutput result = gson.fromJson(data, type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
}
