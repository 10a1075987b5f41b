/*
 * Both share calls post the input as JSON to the trends domain and turn the reply into a
 * ShareOutput. They differ only in the path they post to.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends a share to the trends service: a post of the trends, or a web page.
 */
public class ShareToTrendsModel implements ShareToTrendsContract.Model {

    /**
     * These paths sit on TrendsConfig.DOMAIN but are declared here rather than in TrendsConfig.
     */
    public static final String SHARE_RSS = "/user/shareRssToTrends";
    public static final String SHARE_CONTENT = "/user/shareContentToTrends";

    /**
     * Shared by both public methods: the wrapper emits the reply's meta together with its raw
     * data, and flatMap converts the data.
     */
    private static Observable<ShareOutput> post(String path, ShareInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, path, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<ShareOutput>>() {
                    @Override
                    public Observable<ShareOutput> call(Pair<MetaBean, Object> data) {
                        // The raw data is turned into text with toString and then parsed by Gson.
                        // A null payload becomes a null ShareOutput, which is still passed on with
                        // its meta.
                        ShareOutput out = data.second == null ? null : new Gson().fromJson(data.second.toString(), ShareOutput.class);
                        // Pairs the meta with the parsed output and leaves it to
                        // TrendsModelUtil.toObservable to build the Observable that subscribers
                        // receive.
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, ShareOutput>(data.first, out));
                    }
                });
    }

    @Override
    public Observable<ShareOutput> shareRssToTrends(ShareInput input) {
        return post(SHARE_RSS, input);
    }

    @Override
    public Observable<ShareOutput> shareContentToTrends(ShareInput input) {
        return post(SHARE_CONTENT, input);
    }
}
