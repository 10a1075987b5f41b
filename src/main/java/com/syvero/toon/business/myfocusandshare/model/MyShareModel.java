/*
 * Fetches a page of a post's likes. getNewFavourList parses the response into the whole
 * FavourResult, which may be null; getFavourList builds on it and keeps only the like list, which
 * is never null.
 */
package com.syvero.toon.business.myfocusandshare.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.myfocusandshare.bean.FavourResult;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.MyShareContract;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the trends service for a page of the likes of a post.
 */
public class MyShareModel implements MyShareContract.Model {

    public static final String LIKE_LIST = "/user/queryLikeListByRssId";

    @Override
    public Observable<FavourResult> getNewFavourList(FavourInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, LIKE_LIST, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<FavourResult>>() {
                    @Override
                    public Observable<FavourResult> call(Pair<MetaBean, Object> data) {
                        // A null payload goes to toObservable as a null result, not an empty one,
                        // so subscribers of getNewFavourList must allow for null.
                        FavourResult result = data.second == null ? null
                                : new Gson().fromJson(data.second.toString(), FavourResult.class);
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, FavourResult>(data.first, result));
                    }
                });
    }

    /** Just the likes of the page (an empty list when there are none). */
    public Observable<List<FavourResultBean>> getFavourList(FavourInput input) {
        // Maps the result of getNewFavourList, so its errors pass straight through and only the
        // success value changes.
        return getNewFavourList(input).map(new Func1<FavourResult, List<FavourResultBean>>() {
            @Override
            public List<FavourResultBean> call(FavourResult result) {
                // A null result and a null list both give an empty list; for example, a page with
                // no likes comes out as [] instead of failing.
                return result == null || result.getLikeList() == null ? new ArrayList<FavourResultBean>() : result.getLikeList();
            }
        });
    }
}
