/*
 * Network model for a person's trends. It fetches the trends list, a short image-URL preview for a
 * frame, and per-item like and comment counts. Each call goes through the ToonServiceRxWrapper
 * singleton and parses the data half of the (meta, data) pair with Gson. It then flatMaps through
 * toObservable, so subscribers see a value only when the meta code is 0. The frame preview builds
 * its own input, asking BasicProvider for the relation between the two feeds, and reduces the
 * parsed list to at most five image URLs. The class holds no state.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageSocialContent;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PersonalTrendsModel implements PersonalTrendsContract.Model {
    @Override
    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        TNBLogUtil.info("参数：" + input.toString());
        ToonServiceRxWrapper toonServiceRxWrapper = ToonServiceRxWrapper.getInstance();
        // Passes the caller-built input to the GET request unchanged and returns the whole parsed
        // list bean.
        return toonServiceRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> objectPair) {
                        TNBLogUtil.info("返回值，meta=" + objectPair.first.toString());
                        TNBLogUtil.info("返回值，data=" + objectPair.second.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<TrendsContentListBean>() {
                        }.getType();
                        TrendsContentListBean mTrendsContentListBean = (TrendsContentListBean) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        return new Pair<MetaBean, TrendsContentListBean>(objectPair.first, mTrendsContentListBean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> metaBeanPair) {
                        return toObservable(metaBeanPair);
                    }
                });
    }

    @Override
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String myFeedId, String feedId) {
        // Unlike getTrendsList, the input is assembled here from the two feed ids with fixed
        // values: start and end id "0" and line "20"; only the relation type is looked up.
        PersonTrendsInput input = new PersonTrendsInput();
        input.setFeedId(feedId);
        input.setMyFeedId(myFeedId);
        // The int from getRelationType becomes a string through concatenation with an empty
        // string.
        input.setRelationType(getRelationType(myFeedId, feedId) + "");
        input.setEndId("0");
        input.setStartId("0");
        input.setLine("20");
        TNBLogUtil.info("frame参数：" + input.toString());
        ToonServiceRxWrapper toonServiceRxWrapper = ToonServiceRxWrapper.getInstance();
        return toonServiceRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST_FOR_FRAME, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsForFrameBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsForFrameBean> call(Pair<MetaBean, Object> objectPair) {
                        TNBLogUtil.info("frame返回值，meta=" + objectPair.first.toString());
                        TNBLogUtil.info("frame返回值，data=" + objectPair.second.toString());
                        Gson gson = new Gson();
                        // The response is parsed as the full list bean; only its count and the
                        // image URLs carry over into the TrendsForFrameBean.
                        Type type = new TypeToken<TrendsContentListBean>() {
                        }.getType();
                        TrendsContentListBean mTrendsContentListBean = (TrendsContentListBean) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        TrendsForFrameBean mFrameBean = new TrendsForFrameBean();
                        // urlList starts empty and is set on the bean even when nothing is found,
                        // so a successful call yields an empty list rather than null.
                        List<String> urlList = new ArrayList<>();
                        // When the parse result is null, trendsCount is left unset on the new bean
                        // and only the empty list is filled in.
                        if (mTrendsContentListBean != null) {
                            mFrameBean.setTrendsCount(mTrendsContentListBean.getTrendsCount());
                            List<ToonTrends> mTNPTrends = mTrendsContentListBean.getTrendsContentList();
                            if (mTNPTrends != null && mTNPTrends.size() > 0) {
                                // The label lets the break below leave both loops at once. For
                                // example, a first qualifying trend with three images and a second
                                // with four yield the first three plus the first two of the
                                // second, five in all, and any later trends are not parsed.
                                FindUrlBreak:
                                for (ToonTrends trends : mTNPTrends) {
                                    // 只处理 showType == 1 的信息流动态
                                    if (trends.getShowType() == 1) {
                                        Gson contentGson = new Gson();
                                        Type contentType = new TypeToken<TrendsHomePageSocialContent>() {
                                        }.getType();
                                        // Each qualifying trend's rssContent is itself a JSON
                                        // string, so it is parsed separately into
                                        // TrendsHomePageSocialContent to reach its media list.
                                        TrendsHomePageSocialContent mContent = (TrendsHomePageSocialContent) NBSGsonInstrumentation.fromJson(contentGson, trends.getRssContent(), contentType);
                                        if (mContent != null) {
                                            List<MediaBean> mediaList = mContent.getList();
                                            if (mediaList != null && mediaList.size() > 0) {
                                                for (MediaBean mMediaBean : mediaList) {
                                                    // 仅取图片
                                                    if (mMediaBean.getType() == 1) {
                                                        urlList.add(mMediaBean.getImageUrl());
                                                        // The size is checked after each add, so the list
                                                        // stops at exactly five; if there are fewer
                                                        // qualifying images, the list is simply shorter.
                                                        if (urlList.size() == 5) break FindUrlBreak;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Logging only; this does not change the result.
                        if (urlList.size() > 0) {
                            for (String url : urlList) {
                                TNBLogUtil.info("-----------url=" + url);
                            }
                        } else {
                            TNBLogUtil.info("--------urlList.size==0");
                        }
                        mFrameBean.setList(urlList);
                        return new Pair<MetaBean, TrendsForFrameBean>(objectPair.first, mFrameBean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsForFrameBean>, Observable<TrendsForFrameBean>>() {
                    @Override
                    public Observable<TrendsForFrameBean> call(Pair<MetaBean, TrendsForFrameBean> metaBeanPair) {
                        // A non-zero meta code discards the built frame bean and emits an error
                        // instead.
                        return toObservable(metaBeanPair);
                    }
                });
    }

    /**
     * 关系的获取
     */
    private int getRelationType(String myFeedId, String feedId) {
        // Delegates to BasicProvider.getAspect with the same argument order; the returned int is
        // sent in the request as the relation type.
        return BasicProvider.getInstance().getAspect(myFeedId, feedId);
    }


    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {
        TNBLogUtil.info("参数：" + input.toString());
        ToonServiceRxWrapper toonServiceRxWrapper = ToonServiceRxWrapper.getInstance();
        // The counts request is a JSON POST, and its data is parsed as a JSON array.
        return toonServiceRxWrapper.addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_NUM_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> objectPair) {
                        TNBLogUtil.info("返回值，meta=" + objectPair.first.toString());
                        TNBLogUtil.info("返回值，data=" + objectPair.second.toString());
                        Gson gson = new Gson();
                        // A TypeToken is required here because List<PraiseBean> is generic;
                        // parsing with List.class would lose the element type, and the entries
                        // would not be PraiseBean instances.
                        Type type = new TypeToken<List<PraiseBean>>() {
                        }.getType();
                        List<PraiseBean> mPraiseBeanList = (List<PraiseBean>) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        return new Pair<MetaBean, List<PraiseBean>>(objectPair.first, mPraiseBeanList);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> metaBeanPair) {
                        return toObservable(metaBeanPair);
                    }
                });
    }

    /**
     * code返回码的判断
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A null meta yields RxError.create(-1, -1); code 0 emits the data, which here is a list
        // bean, a frame bean or a list; any other code, for example 2, yields RxError.create(1, 2,
        // message).
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
