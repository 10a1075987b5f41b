/*
 * Both calls go through the common request wrapper on the trends domain and share one generic
 * converter, which parses the raw reply into the requested result type.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * The rich editor's calls to the trends service: publishing a post, and asking which file cloud the
 * pictures and videos go to (1 Qiniu, 2 the toon cloud).
 */
public class TrendsRichEditModel implements RichEditContract.Model {

    /**
     * Builds a new flatMap function for each call. The class token tells Gson which type to
     * produce, and a null payload is passed on as null together with its meta.
     */
    private static <T> Func1<Pair<MetaBean, Object>, Observable<T>> parse(final Class<T> type) {
        return new Func1<Pair<MetaBean, Object>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, Object> data) {
                T value = data.second == null ? null : new Gson().fromJson(data.second.toString(), type);
                return TrendsModelUtil.toObservable(new Pair<MetaBean, T>(data.first, value));
            }
        };
    }

    @Override
    public Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput input) {
        // Publishing sends the input as the body of a JSON POST request.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.ADD_TRENDS_CONTENT, input)
                .flatMap(parse(TrendsAddContentResult.class));
    }

    @Override
    public Observable<CloudTypeResult> getCloudType() {
        // A GET request with no parameters, which is why the input is null.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_CLOUD_TYPE, null)
                .flatMap(parse(CloudTypeResult.class));
    }
}
