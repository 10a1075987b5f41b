/*
 * Builds a search request from the text and the paging values, runs it through
 * DiscoveryVicinityHomeModel on an io thread, and reports the outcome to the listener on the main
 * thread. Each call starts its own request, and nothing here keeps or cancels that request.
 */
package com.syvero.toon.business.discovery.provider;

import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.model.DiscoveryVicinityHomeModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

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
        // Builds one filter that matches either field. For the text "A12" it becomes "groupNo=A12
        // OR title=A12".
        fq.add("groupNo=" + searchContent + " OR title=" + searchContent);
        data.setFq(fq);
        // offset and limit are passed through unchanged, with no range check here.
        data.setOffset(offset);
        data.setLimit(limit);
        TNPSearchInput input = new TNPSearchInput();
        // The input carries the filter twice, once as the object and once as its Gson JSON string.
        // Both are built from the same data, so they agree.
        input.setDataObj(data);
        input.setData(new Gson().toJson(data));
        new DiscoveryVicinityHomeModel().getVicinityData(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxError failure reports its errorCode, and any other throwable
                        // reports -1. Both pass the exception's message.
                        if (e instanceof RxError) {
                            listener.onFail(((RxError) e).errorCode, e.getMessage());
                        } else {
                            listener.onFail(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<DiscoveryListBean> list) {
                        // A missing payload arrives here as an empty list, because the model
                        // parses it as "[]".
                        listener.onSuccess(list);
                    }
                });
    }
}
