/*
 * Wraps the SMS-code, card-code and log-off endpoints as RxJava Observables. Each method fills a
 * request bean and sends it through the shared ToonServiceRxWrapper instance, which emits a pair
 * of response meta and raw body. A map step then either drops the body or parses its string form
 * with Gson into a typed output. A flatMap hands the resulting pair to
 * TrendsModelUtil.toObservable, and that Observable is what the caller subscribes to. The class
 * holds only constant host and path strings and no mutable state, so it imposes no call order and
 * any instance behaves like any other.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyInput;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyOutput;
import com.syvero.toonauth.authentication.bean.CardSendIdentifyInput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;
import rx.functions.Func1;

public class SmsCodeModel {

    /**
     * Path of the toon-number code request; sendSmsCode posts it on domain.
     */
    private static final String url_sendSmsCode = "/user/common/sendSmsCode";

    /**
     * Path used by validSmsCode, which sends only the code and toon number.
     */
    private static final String url_validsmscode = "/user/common/validSmsCode";
    /***
     * 验证码加证件号码
     */
    private static final String url_validSmsCodeAndCertNo = "/user/common/validSmsCodeAndCertNo";

    /**
     * Host for the send, validate and card-code requests; sendVCodeAfterLogin and logOff use
     * logoutDomain instead.
     */
    private static final String domain = "api.certapply.example";

    /**
     * Host used only by sendVCodeAfterLogin and logOff.
     */
    private static final String logoutDomain = "new.user.example";

    /**
     * Both card paths are posted on domain, with a card token in the body in place of a toon
     * number.
     */
    private static final String url_cardSendSmsCode = "/user/toonCard/sendSmsCodeToCardMobile";

    private static final String url_cardVerifySmsCode = "/user/toonCard/submitToonCardCertInfo";

    private static final String url_sendVCodeAfterLogin = "/user/sendVCodeAfterLogin";

    private static final String url_logOff = "/user/logoff";

    /**
     * 获取验证码
     */
    public Observable<Object> sendSmsCode(String toonNumber) {
        // Only toonNo is filled in here; the code goes to whatever account that number identifies
        // on the server side.
        SendSmsCodeInput sendSmsCodeInput = new SendSmsCodeInput();
        sendSmsCodeInput.setToonNo(toonNumber);
        // Posted as JSON to domain plus url_sendSmsCode; the wrapper emits the reply as a Pair of
        // MetaBean and raw body.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_sendSmsCode, sendSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is replaced by null, so subscribers learn the outcome only
                        // through the meta part passed to toObservable.
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        // The meta and null pair becomes the Observable<Object> returned to the
                        // caller.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 校验验证码
     *
     * @param smsCode 验证码
     * @param toonNo  通程号
     * @return 校验结果
     */
    public Observable<ValidSmsOutput> validSmsCode(String smsCode, String toonNo) {
        // The request carries the entered code as identifyCode plus the toon number;
        // certificationNo is not set here, which is what separates this call from
        // validSmsCodeAndCertNo.
        ValidSmsCodeInput output = new ValidSmsCodeInput();
        output.setIdentifyCode(smsCode);
        output.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_validsmscode, output)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // A response with no body passes a null output on, so toObservable still
                        // sees the meta part.
                        ValidSmsOutput response = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<ValidSmsOutput>() {
                                }.getType());
                        // The meta is kept unchanged next to the parsed output, so a reply of meta
                        // M and a JSON body becomes Pair(M, ValidSmsOutput).
                        return new Pair<>(metaBeanObjectPair.first, response);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 校验验证码和证件号
     *
     * @param certificationNo 证件号
     * @param smsCode         验证码
     * @param toonNo          通程号
     * @return 校验结果
     */
    public Observable<ValidSmsOutput> validSmsCodeAndCertNo(String certificationNo, String smsCode, String toonNo) {
        // Same bean as validSmsCode, with certificationNo added, sent to the code-plus-certificate
        // path.
        ValidSmsCodeInput output = new ValidSmsCodeInput();
        output.setCertificationNo(certificationNo);
        output.setIdentifyCode(smsCode);
        output.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_validSmsCodeAndCertNo, output)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // Same parsing as validSmsCode: a null body passes a null output on.
                        ValidSmsOutput response = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<ValidSmsOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, response);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 通程通卡发送验证码
     */
    public Observable<Object> cardSendSmsCode(String cardToken) {
        // The card token names the card whose bound mobile gets the code.
        CardSendIdentifyInput sendSmsCodeInput = new CardSendIdentifyInput();
        sendSmsCodeInput.setCardToken(cardToken);
        // Posted on domain like sendSmsCode; the reply body is dropped in the same way, so only
        // the meta reaches the caller.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_cardSendSmsCode, sendSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 通程通卡验证验证码
     */
    public Observable<CardComiteIdentifyOutput> verifySmsCode(String cardToken, String identifyCode) {
        // The card token and the entered code travel together in one request to
        // url_cardVerifySmsCode.
        CardComiteIdentifyInput sendSmsCodeInput = new CardComiteIdentifyInput();
        sendSmsCodeInput.setIdentifyCode(identifyCode);
        sendSmsCodeInput.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_cardVerifySmsCode, sendSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CardComiteIdentifyOutput>>() {
                    @Override
                    public Pair<MetaBean, CardComiteIdentifyOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // Parsed into CardComiteIdentifyOutput; a missing body passes a null
                        // output on, as in the other parsing steps.
                        CardComiteIdentifyOutput response = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<CardComiteIdentifyOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, response);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CardComiteIdentifyOutput>, Observable<CardComiteIdentifyOutput>>() {
                    @Override
                    public Observable<CardComiteIdentifyOutput> call(Pair<MetaBean, CardComiteIdentifyOutput> metaBeanValidSmsOutputPair) {
                        // Receives the typed CardComiteIdentifyOutput, or null when no body came
                        // back, together with the meta.
                        return TrendsModelUtil.toObservable(metaBeanValidSmsOutputPair);
                    }
                });
    }

    /**
     * 登录后发送验证码
     */
    public static Observable<TNPUserSendVCodeBeforeLoginOutput> sendVCodeAfterLogin(ValidSmsCodeInput input) {
        // Unlike the other methods this one is static and is sent with addGetStringRequest rather
        // than a JSON post; the caller builds the ValidSmsCodeInput, and the request goes to
        // logoutDomain.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(logoutDomain, url_sendVCodeAfterLogin, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The body is parsed from its toString form into the before-login output
                        // type; a null body gives a null output, as in validSmsCode.
                        TNPUserSendVCodeBeforeLoginOutput response = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<TNPUserSendVCodeBeforeLoginOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, response);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 系统注销接口
     */
    public Observable<Object> logOff(ValidSmsCodeInput input) {
        // The caller-built input goes as JSON to logoutDomain plus url_logOff; as in sendSmsCode,
        // the reply body is discarded and only the meta matters.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(logoutDomain, url_logOff, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }
}
