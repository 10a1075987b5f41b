/*
 * Local trends storage and the new-trends prompt sit side by side here. The query, save, update,
 * delete and flag methods forward straight to the TrendsPolicer singleton, so every caller shares
 * whatever state that singleton keeps. getNewTrendsPrompting collects the user's card feed ids and
 * pairs each with the trends id stored under TrendsNewTrendsId_<feedId>. It posts them through
 * getTrendsPrompting and writes each per-feed result back as a new-message flag, a message count
 * and a last-send id. getAllFeedHasNewMsgState then reads those flags with no network call.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsPromptingInput;
import com.syvero.toon.business.trends.bean.TrendsPromptingOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The class has no fields, so any instance behaves the same as any other, and callers may create a
 * fresh one per call.
 */
public class TrendsDBAPIModel {
    //获取动态
    public Observable<List<ToonTrends>> queryTrendsListRx(long startTime, String feedId, int pageSize) {
        return TrendsPolicer.getInstance().queryRx(startTime, feedId, pageSize, true);
    }

    public Observable<Boolean> saveTrendsList(List<ToonTrends> trendsList) {
        return TrendsPolicer.getInstance().saveTrendsList(trendsList);
    }

    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(String rssId, int commentCount, int likeCount, int likeStatus) {
        return TrendsPolicer.getInstance().updateCommentCountLikeCountLikeStatus(rssId, commentCount, likeCount, likeStatus);
    }

    public Observable<Boolean> deleteTrends(Long rssId) {
        return TrendsPolicer.getInstance().delete(rssId);
    }

    /**
     * 设置某个 feedId 是否有新消息
     */
    public void setFeedHasNewMsgState(boolean bool, String feedId) {
        TrendsPolicer.getInstance().setHasNewMsgState(bool, feedId);
    }

    /**
     * 获取某个 feedId 是否有新消息
     */
    public boolean getFeedHasNewMsgState(String feedId) {
        return TrendsPolicer.getInstance().getHasNewMsgState(feedId);
    }

    /**
     * 获取所有 feedId 是否有新消息
     */
    public static boolean getAllFeedHasNewMsgState() {
        // Feed ids of type "0" are added first, then those of type "1". A null list from
        // FeedCardProvider is skipped, so with no cards the loop never runs and the result is
        // false.
        List<String> allFeedId = new ArrayList<>();
        List<String> personId = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        List<String> workId = FeedCardProvider.getInstance().getMyCardFeedIdsByType("0");
        if (workId != null) {
            allFeedId.addAll(workId);
        }
        if (personId != null) {
            allFeedId.addAll(personId);
        }
        boolean isHasNewMsg = false;
        for (String feedId : allFeedId) {
            // The loop returns at the first feed flagged true, so reaching the end means every
            // flag read false.
            isHasNewMsg = TrendsPolicer.getInstance().getHasNewMsgState(feedId);
            if (isHasNewMsg) {
                return true;
            }
        }
        return isHasNewMsg;
    }


    //----------请求服务器数据---------------------------------------------------------------------------
    /**
     * 检查所有 feedId 是否有新消息
     */
    public void getNewTrendsPrompting(final ModelListener<TrendsPromptingOutput> listener, String myFeedId) {
        TrendsPromptingInput trendsPromptingPutData = new TrendsPromptingInput();
        List<TrendsPromptingInput.Item> allFeedIdList = new ArrayList<>();
        List<String> allFeedId = new ArrayList<>();
        List<String> personId = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        List<String> workId = FeedCardProvider.getInstance().getMyCardFeedIdsByType("0");
        if (workId != null) {
            allFeedId.addAll(workId);
        }
        if (personId != null) {
            allFeedId.addAll(personId);
        }
        // Each feed id yields one Item, so an id listed under both types is sent twice.
        for (String feedId : allFeedId) {
            TrendsPromptingInput.Item newTrend = new TrendsPromptingInput.Item();
            newTrend.setFeedId(feedId);
            // A stored negative id is sent as 0, so -1 goes out as 0 and the server is never sent
            // a negative id.
            String key = "TrendsNewTrendsId_" + feedId;
            long tendsid = SharedPreferencesUtil.getInstance().getSpLong(key);
            if (tendsid < 0) {
                tendsid = 0;
            }
            newTrend.setMaxTrendsId(tendsid);
            allFeedIdList.add(newTrend);
        }
        trendsPromptingPutData.setFeedList(allFeedIdList);

        Observable<List<TrendsPromptingOutput>> observable = getTrendsPrompting(trendsPromptingPutData);
        // Both the request and the callbacks run on an io scheduler, so listener.onSuccess and
        // onFail are called off the main thread. Callers that update views must switch threads
        // themselves.
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(Schedulers.io());
        observable.subscribe(new Subscriber<List<TrendsPromptingOutput>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // A network failure, a non-zero meta code or a parse error all end here. Each
                // reaches the listener as onFail with code 0 and the throwable's message.
                unsubscribe();
                if (listener != null) {
                    listener.onFail(0, e.getMessage());
                }
            }

            @Override
            public void onNext(List<TrendsPromptingOutput> data) {
                if (data != null) {
                    List<String> allFeedId = new ArrayList<>();
                    for (TrendsPromptingOutput trends : data) {
                        if (trends != null) {
                            // A promptingStatus above 0 sets the feed's flag, and 0 or below
                            // clears it. Each response therefore overwrites the stored state of
                            // every feed it lists.
                            if (trends.getPromptingStatus() > 0) {
                                setFeedHasNewMsgState(true, trends.getFeedId());
                                allFeedId.add(trends.getFeedId());
                            } else {
                                setFeedHasNewMsgState(false, trends.getFeedId());
                            }
                            // A negative count is stored as 0, so -2 is saved as 0.
                            String key = "TrendsHasNewMsg_" + trends.getFeedId() + "_num";
                            //保存新消息数量
                            SharedPreferencesUtil.getInstance().setObject(key, trends.getMsgCount() > 0 ? trends.getMsgCount() : 0);
                            TrendsPolicer.getInstance().saveLastSendFeedId(trends.getFeedId(), trends.getLastSendFeedId());

                            // Only the entry whose feedId equals myFeedId reaches onSuccess. With
                            // an empty myFeedId the listener gets no success call, yet the flags,
                            // counts and last-send ids above are still saved.
                            if (listener != null && !TextUtils.isEmpty(myFeedId)) {
                                if (myFeedId.equals(trends.getFeedId())) {
                                    listener.onSuccess(trends);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取新动态提示
     *
     * @param input 各 feedId 及其最大动态 id
     * @return observable 新动态提示列表
     */
    private Observable<List<TrendsPromptingOutput>> getTrendsPrompting(TrendsPromptingInput input) {
        ToonLog.log_d("TrendsDBAPIModel", "参数：" + input.toString());
        // The whole input is sent as the JSON body. The data part of the response is turned back
        // into a string and parsed with Gson as a list of TrendsPromptingOutput before the meta
        // code is checked.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                TrendsConfig.DOMAIN, TrendsConfig.GET_NEW_TRENDS_PROMPTING, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TrendsPromptingOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TrendsPromptingOutput>> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("TrendsDBAPIModel", "返回值，meta=" + data.first.toString());
                        ToonLog.log_d("TrendsDBAPIModel", "返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<List<TrendsPromptingOutput>>() {
                        }.getType();
                        List<TrendsPromptingOutput> value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TrendsPromptingOutput>>, Observable<List<TrendsPromptingOutput>>>() {
                    @Override
                    public Observable<List<TrendsPromptingOutput>> call(Pair<MetaBean, List<TrendsPromptingOutput>> data) {
                        return toObservable(data);
                    }
                });

    }

    /**
     * Turns the meta/payload pair into a one-item stream. A null meta gives RxError.create(-1,
     * -1), and code 0 emits the payload as it is, even null. Any other code, for example 5, gives
     * an error of type 1 carrying 5 and the server message.
     */
    private <T>Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }

        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(),
                    pair.first.getMessage()));
        }
    }
}
