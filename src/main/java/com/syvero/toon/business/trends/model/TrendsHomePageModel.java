/*
 * Server calls for the trends home page, plus two local-storage calls, make up the contract's
 * Model. Each remote method logs its input, then sends it to TrendsConfig.DOMAIN through
 * ToonServiceRxWrapper as a GET-string or POST-JSON request. A map stage parses the raw data part
 * with Gson into the expected bean or list, keeping the meta beside it. A flatMap stage passes
 * that pair to toObservable, which emits the payload when the meta code is 0 and an RxError
 * otherwise. The two local methods hand off to TrendsDBAPIModel and do no parsing.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.FeedNotFollowBean;
import com.syvero.toon.business.trends.bean.HideCardRecommendInput;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.RecommendBean;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.RecommendInput;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model层
 *
 */
public class TrendsHomePageModel implements TrendsHomePageContract.Model{
    /**
     * This call uses a GET request. It is the only method here that checks data.second for null,
     * so an empty data part becomes a null bean, which toObservable emits on code 0 instead of
     * failing.
     */
    @Override
    public Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput trendsContentInput) {
        // The input is logged as soon as the method is called. The map and flatMap stages below
        // run only once the returned observable is subscribed.
        TNBLogUtil.info("参数：" + trendsContentInput.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                TrendsConfig.DOMAIN, TrendsConfig.GET_TRENDS_LIST, trendsContentInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> data) {
                        // These lines log data.first and data.second through string concatenation
                        // rather than toString, so a null meta is printed as "null" and reaches
                        // toObservable as RxError(-1, -1).
                        TNBLogUtil.info("返回值，meta=" + data.first);
                        TNBLogUtil.info("返回值，data=" + data.second);
                        Gson gsonConfig = new Gson();
                        // The TypeToken records the target type for Gson. Here it is a single
                        // TrendsContentListBean, not a list.
                        Type listType = new TypeToken<TrendsContentListBean>() {
                        }.getType();
                        TrendsContentListBean value = data.second == null ? null : NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput likeCommentNumInput) {
        TNBLogUtil.info("参数：" + likeCommentNumInput.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_NUM_LIST, likeCommentNumInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<List<PraiseBean>>() {
                        }.getType();
                        List<PraiseBean> value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<RecommendBean>> getRecommendList(RecommendInput recommendInput) {
        TNBLogUtil.info("参数：" + recommendInput.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                TrendsConfig.DOMAIN, TrendsConfig.LIKE_RECOMMEND_LIST, recommendInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendBean>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendBean>> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<List<RecommendBean>>() {
                        }.getType();
                        List<RecommendBean> value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendBean>>, Observable<List<RecommendBean>>>() {
                    @Override
                    public Observable<List<RecommendBean>> call(Pair<MetaBean, List<RecommendBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<RecommendHideBean> hideRecommend(HideCardRecommendInput hideCardRecommendInput) {
        TNBLogUtil.info("参数：" + hideCardRecommendInput.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                TrendsConfig.DOMAIN, TrendsConfig.HIDE_RECOMMEND_LIST, hideCardRecommendInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RecommendHideBean>>() {
                    @Override
                    public Pair<MetaBean, RecommendHideBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<RecommendHideBean>() {
                        }.getType();
                        RecommendHideBean value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RecommendHideBean>, Observable<RecommendHideBean>>() {
                    @Override
                    public Observable<RecommendHideBean> call(Pair<MetaBean, RecommendHideBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput updateCardTrendsStatusInput) {
        TNBLogUtil.info("updateGroupNotRecommendStatus参数：" + updateCardTrendsStatusInput.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                TrendsConfig.DOMAIN, "/user/updateGroupNotRecommendStatus", updateCardTrendsStatusInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("updateGroupNotRecommendStatus返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("updateGroupNotRecommendStatus返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<UpdateCardTrendsStatusBean>() {
                        }.getType();
                        // The data part is parsed as one UpdateCardTrendsStatusBean, and the
                        // result is typed by that bean even though the input type is
                        // UpdateGroupNotRecommendStatusInput.
                        UpdateCardTrendsStatusBean value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput trendsMessageCountInput) {
        TNBLogUtil.info("getMessageCount 参数：" + trendsMessageCountInput.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                TrendsConfig.DOMAIN, TrendsConfig.GET_NEW_MESSAGE_COUNT, trendsMessageCountInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageCountBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageCountBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("getMessageCount返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("getMessageCount返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<TrendsMessageCountBean>() {
                        }.getType();
                        TrendsMessageCountBean value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageCountBean>, Observable<TrendsMessageCountBean>>() {
                    @Override
                    public Observable<TrendsMessageCountBean> call(Pair<MetaBean, TrendsMessageCountBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<ToonTrends>> queryTrendsFromLocalDb(long startTime, String feedId, int pageSize) {
        return new TrendsDBAPIModel().queryTrendsListRx(startTime, feedId, pageSize);
    }

    @Override
    public Observable<Boolean> saveTrendsListToLocalDb(List<ToonTrends> trendsList) {
        return new TrendsDBAPIModel().saveTrendsList(trendsList);
    }

    @Override
    public Observable<FeedNotFollowBean> feedNotFollow(DeleteFeedNotALlowFollowInput deleteFeedNotALlowFollowInput) {
        TNBLogUtil.info(deleteFeedNotALlowFollowInput.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                TrendsConfig.DOMAIN, "/user/addSingleFeedNotFollow", deleteFeedNotALlowFollowInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FeedNotFollowBean>>() {
                    // Here data.first and data.second are both dereferenced for logging before
                    // parsing, so the stage relies on the wrapper supplying both parts.
                    @Override
                    public Pair<MetaBean, FeedNotFollowBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + data.first.toString());
                        TNBLogUtil.info("返回值，data=" + data.second.toString());
                        Gson gsonConfig = new Gson();
                        Type listType = new TypeToken<FeedNotFollowBean>() {
                        }.getType();
                        FeedNotFollowBean value = NBSGsonInstrumentation.fromJson(gsonConfig, data.second.toString(),
                                listType);
                        return new Pair<>(data.first, value);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, FeedNotFollowBean>, Observable<FeedNotFollowBean>>() {
                    @Override
                    public Observable<FeedNotFollowBean> call(Pair<MetaBean, FeedNotFollowBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * This applies the same rule as the helper in TrendsDBAPIModel. A null meta gives
     * RxError.create(-1, -1), and code 0 emits the payload, null included. Any other code, for
     * example 3, gives an error of type 1 carrying 3 and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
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
