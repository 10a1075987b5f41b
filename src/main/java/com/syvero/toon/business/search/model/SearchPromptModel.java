/*
 * Fetches keyword prefix-search suggestions. The GET response's payload is parsed into
 * SearchPromptOutput, the meta is checked by toObservable, and a null output is turned into an
 * RxError, so subscribers receive either a non-null output or an error.
 */
package com.syvero.toon.business.search.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.search.bean.SearchPromptInput;
import com.syvero.toon.business.search.bean.SearchPromptOutput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 搜索联想词model
 */
public class SearchPromptModel {
    String DOMAIN = "search-host.example";
    String Url = "/keyword/prefixsearch";

    public SearchPromptModel() {
    }

    /**
     * The chain parses, checks the meta, and then rejects a null output, in that order.
     */
    public Observable<SearchPromptOutput> search(SearchPromptInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, Url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SearchPromptOutput>>() {
                    @Override
                    public Pair<MetaBean, SearchPromptOutput> call(Pair<MetaBean, Object> data) {

                        // A null payload is passed on as null so the meta check can run first.
                        Gson gson = new Gson();
                        SearchPromptOutput output = null;
                        if (data.second != null) {
                            String json = data.second.toString();
                            // Parsing goes through the instrumentation wrapper around Gson, and
                            // the payload's string form must be the JSON text.
                            output = NBSGsonInstrumentation.fromJson(gson,json,SearchPromptOutput.class);
                        }
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, SearchPromptOutput>, Observable<SearchPromptOutput>>() {
                    @Override
                    public Observable<SearchPromptOutput> call(Pair<MetaBean, SearchPromptOutput> data) {
                        return toObservable(data);
                    }
                })
                .flatMap(new Func1<SearchPromptOutput, Observable<SearchPromptOutput>>() {
                    @Override
                    public Observable<SearchPromptOutput> call(SearchPromptOutput output) {
                        Observable observable;
                        // This check catches a payload that was null or parsed to null, since
                        // toObservable passes such a value through when the code is 0.
                        if(output != null){
                            observable = Observable.just(output);
                        } else {
                            observable = Observable.error(RxError.create(-1, -1));
                        }
                        return observable;
                    }
                });
    }

    /**
     * Applies the same rules as SearchModel's toObservable: a null meta or a non-zero code becomes
     * an error, and code 0 emits the payload.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
