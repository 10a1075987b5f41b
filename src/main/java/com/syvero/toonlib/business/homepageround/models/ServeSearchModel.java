/*
 * Runs a service search against a remote endpoint and turns the reply into a stream that either
 * yields the parsed result or fails. openSearch feeds the input to getopenSearch, which sends a
 * GET request through the shared request wrapper and parses the payload with Gson into a pair of
 * meta status and body. toObservable then checks that status and decides between emitting the body
 * and emitting an error.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toon.business.homepageround.contract.ServeSearchContract;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class ServeSearchModel implements ServeSearchContract.Model {
    private static final String open_search = "/user/search";

    @Override
    public Observable<SearchServiceResponse> openSearch(OpenSearchServiceInput osInput) {

        // Stays null when osInput is null, so callers get no stream at all rather than an empty
        // one and must check before subscribing.
        Observable<SearchServiceResponse> listObservable = null;
        if (osInput != null) {
            long startInput = System.currentTimeMillis();
            listObservable = getopenSearch(osInput).flatMap(new Func1<Pair<MetaBean, SearchServiceResponse>, Observable<SearchServiceResponse>>() {
                @Override
                public Observable<SearchServiceResponse> call(Pair<MetaBean, SearchServiceResponse> metaBeanSearchServiceResponsePair) {
                    return toObservable(metaBeanSearchServiceResponsePair);
                }
            });
        }
        return listObservable;
    }

    public Observable<Pair<MetaBean, SearchServiceResponse>> getopenSearch(OpenSearchServiceInput inputForm) {
        Observable<Pair<MetaBean, Object>> observable = ToonServiceRxWrapper.getInstance().
                addGetStringRequest("api.service.example", open_search, inputForm);

        return observable.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SearchServiceResponse>>() {

            @Override
            public Pair<MetaBean, SearchServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                // The payload is parsed from its toString() form, so it must print as the response
                // JSON; anything thrown while parsing goes to the subscriber's onError through
                // map.
                String jsonString = metaBeanObjectPair.second.toString();
                Type type = new TypeToken<SearchServiceResponse>() {
                }.getType();
                SearchServiceResponse responseBean = (SearchServiceResponse) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
                return new Pair<MetaBean, SearchServiceResponse>(metaBeanObjectPair.first, responseBean);
            }
        });
    }

    /**
     * A missing meta gives an error built from (-1, -1); code 0 emits the body once and completes;
     * any other code, e.g. 3, gives an error carrying that code and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }

        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
