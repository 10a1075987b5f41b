/*
 * Runs trends keyword searches against the server and then enriches the results with author feed
 * data. A search call strips special characters from the keywords and sends a GET to one of three
 * search paths. It decodes the payload with Gson and passes the MetaBean and result through a
 * private toObservable, which turns a missing meta or non-zero status code into an RxError.
 * obtainFeedList is a separate step the caller runs on a search result: it gathers the author feed
 * ids, fetches the feeds from the IFeedProvider and attaches each one to its matching item. No
 * state is kept between calls.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.trends.bean.TrendsSearchListInput;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsSearchContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

public class TrendsSearchModel implements TrendsSearchContract.Model {

    /**
     * A null meta yields RxError.create(-1, -1), and code 0 emits the parsed result, which may be
     * null if the payload was null. Any other code, say 3, becomes RxError.create(1, 3, message)
     * carrying the server's message.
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

    private String filterKeyWord(String keyWord) {
        String dest = "";
        // The character class removes ~ * & $ # > < = ^ and every space anywhere in the text, not
        // just at the ends, so "tea cup#" becomes "teacup"; trim then drops remaining edge
        // whitespace such as tabs or newlines.
        String regEx = "[~*&$#><=^ ]";
        Pattern p = Pattern.compile(regEx);
        // The matcher is built outside the try, so a null keyword throws from here to the caller;
        // only replaceAll failures are caught, and then the empty string is returned.
        Matcher m = p.matcher(keyWord);
        try {
            dest = m.replaceAll("").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    private Observable<TrendsSearchListOutput> search(String url, final TrendsSearchListInput input) {
        // Overwrites the keywords on the caller's input object itself, so the filtered value
        // remains on that object after the call.
        input.setKeywords(filterKeyWord(input.getKeywords()));
        ToonLog.log_d("TrendsSearchModel", "参数：" + input.toString());
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsSearchListOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsSearchListOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("TrendsSearchModel", "返回值，meta=" + data.first.toString());
                        ToonLog.log_d("TrendsSearchModel", "返回值，data=" + data.second);
                        Gson gson = new Gson();
                        // A null payload gives a null output instead of throwing; with meta code 0
                        // that null is what toObservable emits.
                        TrendsSearchListOutput output = data.second == null ? null : gson.fromJson(data.second.toString(), TrendsSearchListOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsSearchListOutput>, Observable<TrendsSearchListOutput>>() {
                    @Override
                    public Observable<TrendsSearchListOutput> call(Pair<MetaBean, TrendsSearchListOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TrendsSearchListOutput> searchAll(TrendsSearchListInput input) {
        return search("/user/searchAll", input);
    }

    @Override
    public Observable<TrendsSearchListOutput> searchMoreActivity(TrendsSearchListInput input) {
        return search("/user/searchMoreActivity", input);
    }

    @Override
    public Observable<TrendsSearchListOutput> searchMoreTrends(TrendsSearchListInput input) {
        return search("/user/searchMoreTrends", input);
    }

    /**
     * Type 1 searches activities and type 2 searches trends; any other value logs a warning and
     * returns null rather than an Observable, so callers must null-check. Keywords are filtered
     * here and again inside search, and the second pass changes nothing because the filtered text
     * has no matching characters left and is already trimmed.
     */
    public Observable<TrendsSearchListOutput> searchMore(TrendsSearchListInput input, int type) {
        input.setKeywords(filterKeyWord(input.getKeywords()));
        Observable<TrendsSearchListOutput> observable = null;
        switch (type) {
            case 1:
                observable = search("/user/searchMoreActivity", input);
                break;
            case 2:
                observable = search("/user/searchMoreTrends", input);
                break;
            default:
                ToonLog.log_w("", "动态搜索类型错误");
                break;
        }
        return observable;
    }

    public Observable<TrendsSearchListOutput> obtainFeedList(final TrendsSearchListOutput output) {
        return Observable.just(output)
                .flatMap(new Func1<TrendsSearchListOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(TrendsSearchListOutput output) {
                        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        List<String> ids = null;
                        // Without a provider, ids stays null, which the filter below rejects.
                        if (iFeedProvider != null) {
                            List<TrendsSearchListOutput.SearchOutput> list = output.getTrendsList();
                            List<TrendsSearchListOutput.SearchOutput> list2 = output.getActivityList();
                            // Ids are gathered trends first, then activities, one per item,
                            // duplicates included.
                            ids = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                for (TrendsSearchListOutput.SearchOutput searchOutput : list) {
                                    ids.add(searchOutput.getAuthorFeedId());
                                }
                            }
                            if (list2 != null && list2.size() > 0) {
                                for (TrendsSearchListOutput.SearchOutput searchOutput : list2) {
                                    ids.add(searchOutput.getAuthorFeedId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> ids) {
                        // A null or empty id list is dropped, so the returned Observable then
                        // completes without emitting anything; the caller gets no output at all,
                        // not the unenriched one.
                        return ids != null && ids.size() > 0;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> ids) {
                        // The provider is looked up again; if it is gone by now, the chain ends
                        // with RxError.create(-1, -1).
                        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (iFeedProvider != null) {
                            return iFeedProvider.obtainFeedList(ids);
                        } else {
                            return Observable.error(RxError.create(-1, -1));
                        }
                    }
                })
                .flatMap(new Func1<List<TNPFeed>, Observable<TrendsSearchListOutput>>() {
                    // Mutates the items of the captured output in place: each item takes the first
                    // feed whose feedId equals its authorFeedId.
                    @Override
                    public Observable<TrendsSearchListOutput> call(List<TNPFeed> tnpFeeds) {
                        List<TrendsSearchListOutput.SearchOutput> list = output.getTrendsList();
                        List<TrendsSearchListOutput.SearchOutput> list2 = output.getActivityList();
                        if (list != null && list.size() > 0) {
                            for (TrendsSearchListOutput.SearchOutput searchOutput : list) {
                                for (TNPFeed tnpFeed : tnpFeeds) {
                                    if (searchOutput.getAuthorFeedId().equals(tnpFeed.getFeedId())) {
                                        searchOutput.setFeed(tnpFeed);
                                        break;
                                    }
                                }
                                // Items with no match get a placeholder feed holding only the id.
                                // For example, with ids "a" and "b" and only "a" returned, item
                                // "b" gets a new TNPFeed with feedId "b". An item that already had
                                // a feed and finds no match keeps it.
                                if (searchOutput.getFeed() == null) {
                                    TNPFeed feed = new TNPFeed();
                                    feed.setFeedId(searchOutput.getAuthorFeedId());
                                    searchOutput.setFeed(feed);
                                }
                            }
                        }
                        if (list2 != null && list2.size() > 0) {
                            for (TrendsSearchListOutput.SearchOutput searchOutput : list2) {
                                for (TNPFeed tnpFeed : tnpFeeds) {
                                    if (searchOutput.getAuthorFeedId().equals(tnpFeed.getFeedId())) {
                                        searchOutput.setFeed(tnpFeed);
                                        break;
                                    }
                                }
                                if (searchOutput.getFeed() == null) {
                                    TNPFeed feed = new TNPFeed();
                                    feed.setFeedId(searchOutput.getAuthorFeedId());
                                    searchOutput.setFeed(feed);
                                }
                            }
                        }

                        // Emits the same output object that was passed in, now with a feed set on
                        // each item of both lists.
                        return Observable.just(output);
                    }
                });
    }
}
