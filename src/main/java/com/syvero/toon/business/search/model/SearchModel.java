/*
 * Wraps the aggregated search service in RxJava observables. getSearchType and search send a GET
 * request through ToonServiceRxWrapper, which yields a meta/payload pair. The payload is parsed
 * with Gson, and the pair is checked by toObservable, which raises an RxError when the meta is
 * null or its code is non-zero. A parsed search result can then go through obtainFeedList: it
 * collects feed ids from the card, group, activity and trends items, fetches those feeds from the
 * IFeedProvider, attaches them, and sets a remark name on the items of each listed category.
 * Notice lookups are handed to the notice source held by OutSetting.
 */
package com.syvero.toon.business.search.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.search.bean.SearchResultInput;
import com.syvero.toon.business.search.bean.SearchResultItemActivity;
import com.syvero.toon.business.search.bean.SearchResultItemApp;
import com.syvero.toon.business.search.bean.SearchResultItemCard;
import com.syvero.toon.business.search.bean.SearchResultItemGroup;
import com.syvero.toon.business.search.bean.SearchResultItemPlace;
import com.syvero.toon.business.search.bean.SearchResultItemScenic;
import com.syvero.toon.business.search.bean.SearchResultItemSchool;
import com.syvero.toon.business.search.bean.SearchResultItemTrends;
import com.syvero.toon.business.search.bean.SearchResultOutput;
import com.syvero.toon.business.search.bean.SearchTypeBean;
import com.syvero.toon.business.search.bean.SearchTypeInput;
import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;
import com.syvero.toon.business.search.out.OutSetting;
import com.syvero.toon.business.search.util.GetRemarkNameUtil;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 搜索model
 */
public class SearchModel {
    String DOMAIN = "search-host.example";
    String Url = "/aggregation/search";
    String getSearchTypeUrl = "/aggregation/getSearchType";

    public SearchModel() {
    }

    /**
     * 搜索类型列表
     */
    public Observable<List<SearchTypeBean>> getSearchType(SearchTypeInput input) {

        // input must be non-null, since toString is called on it before any request is built.
        ToonLog.log_d("SearchModel", "getSearchType 参数： " + input.toString());

        // The payload arrives as an Object and is turned into a string with toString before
        // parsing, so its string form must be the JSON text.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, getSearchTypeUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SearchTypeBean>>>() {
                    @Override
                    public Pair<MetaBean, List<SearchTypeBean>> call(Pair<MetaBean, Object> data) {
                        // The meta is dereferenced for logging; a null meta throws inside map and
                        // reaches the subscriber as an error, skipping toObservable's null-meta
                        // check. A null payload is passed on as null so the meta check runs first.
                        ToonLog.log_d("SearchModel", "getSearchType" + "返回值，meta=" + data.first.toString());
                        ToonLog.log_d("SearchModel", "getSearchType" + "返回值，data=" + data.second);

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<SearchTypeBean>
                        // type, which a plain Class literal cannot express.
                        Type type =  new TypeToken<List<SearchTypeBean>>(){}.getType();
                        // Parsing goes through the instrumentation wrapper around Gson instead of
                        // calling gson.fromJson directly.
                        List<SearchTypeBean> list = data.second == null ? null : NBSGsonInstrumentation.fromJson(gson, data.second.toString(), type);
                        return new Pair<>(data.first, list);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<SearchTypeBean>>, Observable<List<SearchTypeBean>>>() {
                    @Override
                    public Observable<List<SearchTypeBean>> call(Pair<MetaBean, List<SearchTypeBean>> data) {
                        // Only a meta code of 0 lets the list through; any other code turns into
                        // an error and skips the sorting step below.
                        return toObservable(data);
                    }
                })
                .flatMap(new Func1<List<SearchTypeBean>, Observable<List<SearchTypeBean>>>() {
                    @Override
                    public Observable<List<SearchTypeBean>> call(List<SearchTypeBean> output) {
                        // A raw Observable lets both branches assign to one variable; the
                        // assignment is unchecked.
                        Observable observable;
                        // A null or empty list becomes an error rather than an empty result. For
                        // example, a code-0 response with the payload "[]" parses to an empty
                        // list, so the subscriber gets onError.
                        if(output == null || output.size() <= 0){
                            observable = Observable.error(RxError.create(-1, -1));
                        } else {
                            // Sorts in place by SearchTypeBean's natural order, which requires it
                            // to be Comparable. The same list instance is then passed to
                            // SearchUtil.initTypeName and emitted.
                            Collections.sort(output);
                            SearchUtil.initTypeName(output);
                            observable = Observable.just(output);
                        }
                        return observable;
                    }
                });
    }


    /**
     * 获取外部通知数据（单一类型）
     */
    public Observable<List<? extends INoticeBeanToSearchBean>> getNoticeOneTypeData(String type,String contactFeedId,String keyWorld) {
        // Hands the call straight to the notice source and returns that source's observable
        // unchanged.
        return OutSetting.getInstance().getGetNoticeData().getOneTypeData(type,contactFeedId,keyWorld);
    }

    /**
     * 获取外部通知数据（多种类型）
     */
    public Observable<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>> getNoticeMultipleType(String contactFeedId,String keyWorld) {
        // Returns null, not an empty Observable, when no notice source is set, so callers must
        // null-check before subscribing. The first argument, 3, is passed through as is.
        return OutSetting.getInstance().getGetNoticeData() != null ? OutSetting.getInstance().getGetNoticeData().getMultipleType(3, contactFeedId, keyWorld) : null;
    }

    /**
     * 搜索
     */
    public Observable<SearchResultOutput> search(SearchResultInput input) {

        // Like getSearchType, this requires a non-null input because toString is called on it
        // first.
        ToonLog.log_d("SearchModel", "search 参数： " + input.toString());

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, Url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SearchResultOutput>>() {
                    @Override
                    public Pair<MetaBean, SearchResultOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("SearchModel", "返回值，meta=" + data.first.toString());
                        ToonLog.log_d("SearchModel", "返回值，data=" + data.second);

                        Gson gson = new Gson();
                        // A JSON "null", empty or null payload yields a null output, which passes
                        // toObservable and then fails in getAdapterData with a
                        // NullPointerException.
                        SearchResultOutput output = data.second == null ? null : NBSGsonInstrumentation.fromJson(gson,data.second.toString(),SearchResultOutput.class);
                        // The meta travels with the parsed output so toObservable can check the
                        // code before the output is used.
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, SearchResultOutput>, Observable<SearchResultOutput>>() {
                    @Override
                    public Observable<SearchResultOutput> call(Pair<MetaBean, SearchResultOutput> data) {
                        // A non-zero code becomes an RxError that carries the server's code and
                        // message.
                        return toObservable(data);
                    }
                })
                .flatMap(new Func1<SearchResultOutput, Observable<SearchResultOutput>>() {
                    @Override
                    public Observable<SearchResultOutput> call(SearchResultOutput output) {
                        // getAdapterData is called only for its effect on output. The same
                        // instance is emitted afterwards.
                        output.getAdapterData();
                        return Observable.just(output);
                    }
                });
    }


    /**
     * 获取搜索结果对应的Feed信息并设置备注名
     */
    public Observable<SearchResultOutput> obtainFeedList(SearchResultOutput output){
        //获取FeedId
        return Observable.just(output)
                .flatMap(new Func1<SearchResultOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(SearchResultOutput output) {
                        // ids stays null when no feed provider is available, and the filter below
                        // then skips the feed lookup.
                        List<String> ids = null;
                        // The provider is looked up here and again in the next flatMap; each
                        // lookup is independent.
                        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (provider != null) {
                            List<SearchResultItemCard> cardList = output.getCard();
                            List<SearchResultItemGroup> groupList = output.getGroup();
                            List<SearchResultItemActivity> activityList = output.getActivity();
                            List<SearchResultItemTrends> trendsList = output.getTrends();
                            // Ids are gathered in the order card, group, activity, trends.
                            // Duplicates are not removed here, so two items with the same feed id
                            // add that id twice.
                            ids = new ArrayList<>();
                            if(cardList != null && cardList.size() > 0){
                                for(SearchResultItemCard bean : cardList){
                                    // Cards and groups contribute getFeedId, while activity and
                                    // trends items contribute getAuthorFeedId. For example, two
                                    // cards plus one activity yield a list of three ids.
                                    ids.add(bean.getFeedId());
                                }
                            }
                            if(groupList != null && groupList.size() > 0){
                                for(SearchResultItemGroup bean : groupList){
                                    ids.add(bean.getFeedId());
                                }
                            }
                            if(activityList != null && activityList.size() > 0){
                                for(SearchResultItemActivity bean : activityList){
                                    ids.add(bean.getAuthorFeedId());
                                }
                            }
                            if(trendsList != null && trendsList.size() > 0){
                                for(SearchResultItemTrends bean : trendsList){
                                    ids.add(bean.getAuthorFeedId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> feedIds) {
                        // Dropping a null or empty list makes the stream complete with no value.
                        // defaultIfEmpty below then supplies an empty feed list, so remark names
                        // are still assigned.
                        if(feedIds == null || feedIds.size() <= 0){
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> feedIds) {
                        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (provider != null) {
                            return provider.obtainFeedList(feedIds);
                        }
                        // Reached only if the provider is missing at this second lookup. The error
                        // ends the chain before any remark name is set.
                        return Observable.error(RxError.create(-1, -1));
                    }
                })
                .defaultIfEmpty(new ArrayList<TNPFeed>())
                .flatMap(new Func1<List<TNPFeed>, Observable<SearchResultOutput>>() {
                    @Override
                    public Observable<SearchResultOutput> call(List<TNPFeed> feeds) {
                        // output here is the method parameter, so the items are changed in place
                        // on the caller's object.
                        List<SearchResultItemCard> cardList = output.getCard();
                        List<SearchResultItemGroup> groupList = output.getGroup();
                        List<SearchResultItemActivity> activityList = output.getActivity();
                        List<SearchResultItemTrends> trendsList = output.getTrends();
                        if(cardList != null && cardList.size() > 0){
                            for(SearchResultItemCard card : cardList){
                                // Each item is matched against the full feed list, and the first
                                // feed with an equal id is attached. getFeedId must be non-null
                                // because equals is called on it.
                                for(TNPFeed feed : feeds){
                                    if(card.getFeedId().equals(feed.getFeedId())){
                                        card.setFeed(feed);
                                        break;
                                    }
                                }
                                //赋值获取失败
                                if(card.getFeed() == null){
                                    TNPFeed tnpFeed = new TNPFeed();
                                    tnpFeed.setFeedId(card.getFeedId());
                                    card.setFeed(tnpFeed);
                                }
                                // Cards and groups get their remark name from getRemarkNameRandom,
                                // using the feed title and the feed id.
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getFeed().getTitle(),
                                        card.getFeedId()));
                            }
                        }
                        if(groupList != null && groupList.size() > 0){
                            for(SearchResultItemGroup card : groupList){
                                // Groups follow the same matching and placeholder rules as cards,
                                // keyed by getFeedId.
                                for(TNPFeed feed : feeds){
                                    if(card.getFeedId().equals(feed.getFeedId())){
                                        card.setFeed(feed);
                                        break;
                                    }
                                }
                                //赋值获取失败
                                if(card.getFeed() == null){
                                    TNPFeed tnpFeed = new TNPFeed();
                                    tnpFeed.setFeedId(card.getFeedId());
                                    card.setFeed(tnpFeed);
                                }
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getFeed().getTitle(),
                                        card.getFeedId()));
                            }
                        }
                        if(activityList != null && activityList.size() > 0){
                            for(SearchResultItemActivity card : activityList){
                                // Activity and trends items are matched on the author feed id
                                // instead of getFeedId.
                                for(TNPFeed feed : feeds){
                                    if(card.getAuthorFeedId().equals(feed.getFeedId())){
                                        card.setFeed(feed);
                                        break;
                                    }
                                }
                                //赋值获取失败
                                if(card.getFeed() == null){
                                    TNPFeed tnpFeed = new TNPFeed();
                                    tnpFeed.setFeedId(card.getAuthorFeedId());
                                    card.setFeed(tnpFeed);
                                }
                                // Activity and trends items use getRemarkName instead, passing the
                                // feed title, the access feed id and the author feed id.
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkName(card.getFeed().getTitle(),
                                        card.getAccessfeedId(),card.getAuthorFeedId()));
                            }
                        }
                        if(trendsList != null && trendsList.size() > 0){
                            for(SearchResultItemTrends card : trendsList){
                                for(TNPFeed feed : feeds){
                                    if(card.getAuthorFeedId().equals(feed.getFeedId())){
                                        card.setFeed(feed);
                                        break;
                                    }
                                }
                                //赋值获取失败
                                if(card.getFeed() == null){
                                    TNPFeed tnpFeed = new TNPFeed();
                                    tnpFeed.setFeedId(card.getAuthorFeedId());
                                    card.setFeed(tnpFeed);
                                }
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkName(card.getFeed().getTitle(),
                                        card.getAccessfeedId(),card.getAuthorFeedId()));
                            }
                        }
                        //应用
                        List<SearchResultItemApp> appList = output.getApp();
                        if(appList != null && appList.size() > 0){
                            for(SearchResultItemApp card : appList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getTitle(), card.getAppid()));
                            }
                        }
                        //景点
                        List<SearchResultItemScenic> scenicList = output.getScenic();
                        if(scenicList != null && scenicList.size() > 0){
                            for(SearchResultItemScenic card : scenicList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        //学校
                        List<SearchResultItemSchool> schoolList = output.getSchool();
                        if(schoolList != null && schoolList.size() > 0){
                            for(SearchResultItemSchool card : schoolList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        //小区
                        List<SearchResultItemPlace> neighbourhoodList = output.getNeighbourhood();
                        if(neighbourhoodList != null && neighbourhoodList.size() > 0) {
                            for(SearchResultItemPlace card : neighbourhoodList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        //写字楼
                        List<SearchResultItemPlace> officeList = output.getOffice();
                        if(officeList != null && officeList.size() > 0){
                            for(SearchResultItemPlace card : officeList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        //新楼盘
                        List<SearchResultItemPlace> newBuildingList = output.getNewBuilding();
                        if(newBuildingList != null && newBuildingList.size() > 0){
                            for(SearchResultItemPlace card : newBuildingList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        //地点
                        List<SearchResultItemPlace> placeList = output.getPlace();
                        if(placeList != null && placeList.size() > 0){
                            for(SearchResultItemPlace card : placeList){
                                card.setRemarkName(GetRemarkNameUtil.getInstance().getRemarkNameRandom(card.getName(), card.getId()));
                            }
                        }
                        // Emits the same object that was passed in, now with feeds and remark
                        // names set.
                        return Observable.just(output);
                    }
                });
    }

    /**
     * Maps the meta to a result. A null meta becomes an error. Code 0 emits the payload, even when
     * it is null. Any other code becomes RxError.create(1, code, message). For example, a meta
     * with code 0 and a null payload emits null downstream.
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
