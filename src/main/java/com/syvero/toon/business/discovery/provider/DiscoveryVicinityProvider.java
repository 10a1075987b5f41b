package com.syvero.toon.business.discovery.provider;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.model.DiscoveryVicinityHomeModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The discovery module's provider: searches groups by group number or name through the nearby search service,
 * with each group's feed.
 */
public class DiscoveryVicinityProvider implements IDiscoveryVicinityProvider {

    @Override
    public void getSearchGroupByGroupNum(String searchContent, int offset, int limit,
                                         final ModelListener<List<DiscoveryListBean>> listener) {
        TNPSearchData data = new TNPSearchData();
        List<String> fq = new ArrayList<>();
        fq.add("groupNo=" + searchContent + " OR title=" + searchContent);
        data.setFq(fq);
        data.setOffset(offset);
        data.setLimit(limit);
        TNPSearchInput input = new TNPSearchInput();
        input.setDataObj(data);
        input.setData(new Gson().toJson(data));
        new DiscoveryVicinityHomeModel().getVicinityData(input)
                .flatMap(DiscoveryVicinityProvider::withFeeds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            listener.onFail(((RxError) e).errorCode, e.getMessage());
                        } else {
                            listener.onFail(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<DiscoveryListBean> list) {
                        listener.onSuccess(list);
                    }
                });
    }

    /** The groups with their feeds (name, subtitle, avatar) set, as the lists show them; without feeds when none come. */
    private static Observable<List<DiscoveryListBean>> withFeeds(final List<DiscoveryListBean> groups) {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider == null || groups == null || groups.isEmpty()) {
            return Observable.just(groups);
        }
        List<String> ids = new ArrayList<>();
        for (DiscoveryListBean group : groups) {
            ids.add(group.getFeedId());
        }
        return provider.obtainFeedList(ids).map(feeds -> {
            for (TNPFeed feed : feeds) {
                for (DiscoveryListBean group : groups) {
                    if (TextUtils.equals(feed.getFeedId(), group.getFeedId())) {
                        group.setFeed(feed);
                    }
                }
            }
            return groups;
        }).onErrorReturn(error -> groups);
    }
}
