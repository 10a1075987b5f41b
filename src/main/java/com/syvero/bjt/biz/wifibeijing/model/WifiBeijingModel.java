/*
 * Performs the Wi-Fi feature's network calls. Login and logout are forwarded to the request client
 * of the MBJGlobalManager for the given context, and results come back through the listener passed
 * in. The token request posts the TokenOutPut as JSON and wraps the string form of the response
 * body in a TokenInPut. It then turns the status meta into either that value or an RxError. Both
 * hosts are picked from whether ToonMetaData.TOON_DOMAIN is empty.
 */
package com.syvero.bjt.biz.wifibeijing.model;

import android.content.Context;
import android.support.v4.util.Pair;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.bjt.sdk.mybeijing.api.IRequestClient;
import com.syvero.bjt.sdk.mybeijing.engine.MBJGlobalManager;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToonMetaData;

import rx.Observable;
import rx.functions.Func1;

public class WifiBeijingModel implements WifiBeijingContract.Model {
    public static final String MYWIFI_FEEDBACK_URL;

    static {
        // Runs once at class load, so the chosen URL is fixed for the life of the process.
        if (ToonMetaData.TOON_DOMAIN.equals(""))
            MYWIFI_FEEDBACK_URL = "https://feedback.example/appfeedback/index.html";
        else
            MYWIFI_FEEDBACK_URL = "http://t200feedback.example/appfeedback/index.html";
    }

    /**
     * Uses the same emptiness test as the feedback URL, so token requests go to the host paired
     * with that feedback page.
     */
    private final String MYWIFI_GET_TOKEN_DOMIN = ToonMetaData.TOON_DOMAIN.equals("") ?
            "feedback.example" : "t200feedback.example";
    private final String MYWIFI_GET_TOKEN_URL = "/api/getTempToken";

    @Override
    public void login(Context context, String loginName, IRequestClient.RequestListener mRequestListener) {
        MBJGlobalManager.getManager(context).getRequestClient().login(loginName, mRequestListener);
    }

    @Override
    public void logout(Context context, String logoutName, IRequestClient.RequestListener mRequestListener) {
        MBJGlobalManager.getManager(context).getRequestClient().logout(logoutName, mRequestListener);
    }

    @Override
    public Observable<TokenInPut> getTempToken(TokenOutPut outPut) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                MYWIFI_GET_TOKEN_DOMIN,
                MYWIFI_GET_TOKEN_URL,
                outPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TokenInPut>>() {
                    @Override
                    public Pair<MetaBean, TokenInPut> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TokenInPut tokenInPut = new TokenInPut();
                        // Only the body's string form is kept, whatever object type the wrapper
                        // returned.
                        tokenInPut.setData(metaBeanObjectPair.second.toString());
                        return new Pair<>(metaBeanObjectPair.first, tokenInPut);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TokenInPut>, Observable<TokenInPut>>() {
                    @Override
                    public Observable<TokenInPut> call(Pair<MetaBean, TokenInPut> metaBeanTokenInPutPair) {
                        // Unwrapping here lets subscribers receive a server-side failure through
                        // onError instead of as an emitted value.
                        return toObservable(metaBeanTokenInPutPair);
                    }
                });
    }

    /**
     * Turns a meta/value pair into a single-result Observable. Missing meta gives an error with
     * codes -1 and -1, and meta code 0 emits the value. Any other code gives an error with that
     * code and the server message. For example, code 5 produces RxError.create(1, 5, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(
                    RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
