/*
 * Wraps the user-audit, e-card and password endpoints as RxJava Observables for the authentication
 * screens. Each method builds a request bean, or takes one from the caller, and hands it with a
 * host and path to ToonServiceRxWrapper. The reply comes back as a pair of MetaBean and an untyped
 * payload. A map step re-parses that payload with Gson into the bean the method returns, keeping
 * the MetaBean alongside. A flatMap through TrendsModelUtil.toObservable then yields the final
 * stream. The class keeps no state besides its constant hosts and paths, so its methods can be
 * called in any order.
 */
package com.syvero.toon.business.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.AuthenticationPwdBean;
import com.syvero.toon.business.authentication.bean.TNPCloseGesturePwd;
import com.syvero.toon.business.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toon.business.authentication.bean.TNPQueryEcardStatusInput;
import com.syvero.toon.business.authentication.bean.TNPUpdateUserAuditPasswordInput;
import com.syvero.toon.business.authentication.bean.TNPUserAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.AuthenticationInfoContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every public method here follows the same three steps: request, map, flatMap. To add an
 * endpoint, copy one and change only the host, path, input and result type.
 */
public class AuthenticationModel implements AuthenticationInfoContract.Model {
    /**
     * Host for the older audit queries, the e-card lookup and all the password and gesture calls.
     * Each request joins it with one of the path constants below.
     */
    private static final String domain = "auth-api.example";
    private static final String url_queryUserAuditInfo = "/user/queryUserAuditInfo";
    private static final String url_queryUserAuditStatus = "/user/queryUserAuditStatus";
    private static final String url_modifyPwd = "/user/modifyPwd";
    private static final String url_queryEcardStatus = "/user/queryEcardIcons";
    private static final String url_closeGesturePwd = "/user/closeGesturePwd";
    private static final String url_modifyNewPwd = "/user/modifyNewPwd";
    /**
     * Host used in this class only by the two newQuery methods. Those POST JSON, where their older
     * counterparts on domain send a GET.
     */
    private static final String new_domain = "cert-api.example";
    private static final String url_newQueryUserAuditInfo = "/autoAudit/queryUserAuditInfo";
    private static final String url_newQueryUserAuditStatus = "/autoAudit/queryUserAuditStatus";
    private static final String url_checkOldPwd = "/user/checkOldPwd";

    @Override
    public Observable<TNPUserAuditInfo> queryUserAuditInfo(String mobile) {
        // The same mobile-only input bean serves the info and status queries, both old and new.
        TNPGetAuditInfoInput tnpUserAuditPasswordInput = new TNPGetAuditInfoInput();
        tnpUserAuditPasswordInput.setMobile(mobile);

        // A GET request is built from the input bean; the reply arrives as a MetaBean paired with
        // a payload typed only as Object.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_queryUserAuditInfo, tnpUserAuditPasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserAuditInfo>>() {
                    @Override
                    public Pair<MetaBean, TNPUserAuditInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A fresh Gson is made on each emission and kept by nothing else, so no
                        // parser state is shared between calls.
                        Gson gson = new Gson();
                        // The payload's declared type is Object, so it is turned back into text
                        // and parsed again. Its second element must be non-null: toString on null
                        // throws, and map passes that throw on as onError.
                        String strJson = metaBeanObjectPair.second.toString();
                        // The anonymous TypeToken subclass supplies the Type for fromJson. For a
                        // non-generic class like this one it is the same as passing
                        // TNPUserAuditInfo.class.
                        Type type = new TypeToken<TNPUserAuditInfo>() {
                        }.getType();
                        TNPUserAuditInfo authenticationInfo = gson.fromJson(strJson, type);
                        // The original MetaBean is kept next to the parsed bean, so the flatMap
                        // step still receives it.
                        return new Pair<MetaBean, TNPUserAuditInfo>(metaBeanObjectPair.first,
                                authenticationInfo);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPUserAuditInfo>,
                        Observable<TNPUserAuditInfo>>() {
                    @Override
                    public Observable<TNPUserAuditInfo> call(Pair<MetaBean,
                            TNPUserAuditInfo> metaBeanTNPUserAuditInfoPair) {
                        // TrendsModelUtil.toObservable turns the meta-and-bean pair into the
                        // single-typed stream the contract returns. Every method in this file ends
                        // with this call.
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });
    }

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        TNPGetAuditInfoInput tnpUserAuditPasswordInput = new TNPGetAuditInfoInput();
        tnpUserAuditPasswordInput.setMobile(mobile);

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(new_domain, url_newQueryUserAuditInfo, tnpUserAuditPasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserNewAuditInfo>>() {
                    @Override
                    public Pair<MetaBean, TNPUserNewAuditInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserNewAuditInfo>() {
                        }.getType();
                        TNPUserNewAuditInfo authenticationInfo = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, TNPUserNewAuditInfo>(metaBeanObjectPair.first,
                                authenticationInfo);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPUserNewAuditInfo>,
                        Observable<TNPUserNewAuditInfo>>() {
                    @Override
                    public Observable<TNPUserNewAuditInfo> call(Pair<MetaBean,
                            TNPUserNewAuditInfo> metaBeanTNPUserAuditInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });
    }

    @Override
    public Observable<TNPUserAuditStatus> queryUserAuditStatus(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_queryUserAuditStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserAuditStatus>>() {
                    @Override
                    public Pair<MetaBean, TNPUserAuditStatus> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserAuditStatus>() {
                        }.getType();
                        TNPUserAuditStatus authenticationInfo = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, TNPUserAuditStatus>(metaBeanObjectPair.first,
                                authenticationInfo);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPUserAuditStatus>,
                        Observable<TNPUserAuditStatus>>() {
                    @Override
                    public Observable<TNPUserAuditStatus> call(Pair<MetaBean,
                            TNPUserAuditStatus> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(new_domain, url_newQueryUserAuditStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserNewAuditStatus>>() {
                    @Override
                    public Pair<MetaBean, TNPUserNewAuditStatus> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<TNPUserNewAuditStatus>() {
                        }.getType();
                        TNPUserNewAuditStatus authenticationInfo = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, TNPUserNewAuditStatus>(metaBeanObjectPair.first,
                                authenticationInfo);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPUserNewAuditStatus>,
                        Observable<TNPUserNewAuditStatus>>() {
                    @Override
                    public Observable<TNPUserNewAuditStatus> call(Pair<MetaBean,
                            TNPUserNewAuditStatus> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * The caller fills the whole TNPUpdateUserAuditPasswordInput; this method adds nothing and
     * POSTs it unchanged.
     */
    public Observable<Object> modifyPwd(TNPUpdateUserAuditPasswordInput input) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_modifyPwd, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();
                        // Parsing into Object gives Gson's generic tree: a JSON object becomes a
                        // map, an array a list, and a number a Double. Callers therefore get no
                        // typed fields from this result.
                        Type type = new TypeToken<Object>() {
                        }.getType();
                        Object object = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first,
                                object);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    @Override
    public Observable<Object> closeGesturePwd(TNPCloseGesturePwd input) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_closeGesturePwd, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {
                        }.getType();
                        Object object = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first,
                                object);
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
     * The only query here keyed by toonCode rather than mobile. It sends a GET to the e-card icons
     * path on domain and reads the reply as AuthenticationCardBean.
     */
    public Observable<AuthenticationCardBean> queryEcardStatus(String toonCode) {
        TNPQueryEcardStatusInput input = new TNPQueryEcardStatusInput();
        input.setToonCode(toonCode);
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_queryEcardStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AuthenticationCardBean>>() {
                    @Override
                    public Pair<MetaBean, AuthenticationCardBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<AuthenticationCardBean>() {
                        }.getType();
                        AuthenticationCardBean authenticationInfo = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, AuthenticationCardBean>(metaBeanObjectPair.first,
                                authenticationInfo);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, AuthenticationCardBean>, Observable<AuthenticationCardBean>>() {
                    @Override
                    public Observable<AuthenticationCardBean> call(Pair<MetaBean,
                            AuthenticationCardBean> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Takes the same input type as modifyPwd and returns the same untyped result; only the path
     * differs.
     */
    public Observable<Object> modifyNewPwd(TNPUpdateUserAuditPasswordInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_modifyNewPwd, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {
                        }.getType();
                        Object object = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first,
                                object);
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
     * Posts the same input type as the password changes. Unlike them, it parses the reply into
     * AuthenticationPwdBean, so the result comes back with typed fields.
     */
    public Observable<AuthenticationPwdBean> checkOldPwd(TNPUpdateUserAuditPasswordInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_checkOldPwd, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AuthenticationPwdBean>>() {
                    @Override
                    public Pair<MetaBean, AuthenticationPwdBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<AuthenticationPwdBean>() {
                        }.getType();
                        AuthenticationPwdBean object = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, AuthenticationPwdBean>(metaBeanObjectPair.first,
                                object);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, AuthenticationPwdBean>, Observable<AuthenticationPwdBean>>() {
                    @Override
                    public Observable<AuthenticationPwdBean> call(Pair<MetaBean, AuthenticationPwdBean> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

}
