package com.syvero.toon.business.discovery.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Searches the groups around the user (the nearby search service): a page of groups matching the query's filters.
 */
public class DiscoveryVicinityHomeModel {

    public static final String DOMAIN = "api.cardsearch.example";
    public static final String PATH_SEARCH = "/commonsearch/search";

    /**
     * One page of matching groups; a meta code other than 0 becomes an error.
     */
    public Observable<List<DiscoveryListBean>> getVicinityData(TNPSearchInput input) {
        // Posts the search input as JSON. The wrapper yields a pair of meta and payload, and
        // flatMap turns that pair into either one list or an error.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, PATH_SEARCH, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(Pair<MetaBean, Object> pair) {
                        // Without meta there is no code to check, so this fails before it touches
                        // the payload.
                        if (pair.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        // A server code such as 5 becomes an RxError carrying that code and the
                        // server's message. The subscriber then gets onError and no list.
                        if (pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // A null payload is read as "[]", so it yields an empty list, not null.
                        // Otherwise the payload's toString() must be a JSON array.
                        String json = pair.second == null ? "[]" : pair.second.toString();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // DiscoveryListBean objects rather than maps.
                        List<DiscoveryListBean> list = new Gson().fromJson(json,
                                new TypeToken<List<DiscoveryListBean>>() { }.getType());
                        return Observable.just(list);
                    }
                });
    }
}
