/*
 * Network model for toggling a like and for looking up share info. Each public method issues one
 * request through the ToonServiceRxWrapper singleton. It then maps the raw (meta, data) pair by
 * parsing the data's toString() text with Gson into a typed bean. Finally it flatMaps the pair
 * through toObservable, so subscribers receive a value only when the meta code is 0.
 * doLikeAndCancel also records a tracking event before building the request. The class holds no
 * fields, so instances are interchangeable.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.third.share.bean.TNBShareContent;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int likeStatus) {
        // Both values are overwritten by the branch below; likeType only feeds the tracking
        // payload, not the request.
        String likeCancelUrl = "";
        String likeType = "";
        // Only a status of 0 selects the like endpoint; any other value, such as 1, selects the
        // cancel endpoint.
        if (likeStatus == 0) { //点赞
            likeCancelUrl = TrendsConfig.DO_LIKE;
            likeType = "点赞";
        } else { //取消点赞
            likeCancelUrl = TrendsConfig.DO_LIKE_CANCEL;
            likeType = "取消点赞";
        }
        // Tracking runs synchronously when doLikeAndCancel is called, before the Observable is
        // returned, so it happens whether or not anyone subscribes; a JSONException from building
        // the payload is caught so it does not stop the request from being built.
        try {
            JSONObject object = new JSONObject();
            object.put("rss_id", input.getRssId());
            object.put("like_type", likeType);
            BuriedPointUtil.track("MDynamicLike", object);
        } catch (JSONException e) {
        }
        TNBLogUtil.info("参数：" + input.toString());
        ToonServiceRxWrapper toonServiceRxWrapper = ToonServiceRxWrapper.getInstance();
        // POSTs the PraiseInput as JSON to whichever endpoint was chosen above.
        return toonServiceRxWrapper.addPostJsonRequest(TrendsConfig.DOMAIN, likeCancelUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> objectPair) {
                        TNBLogUtil.info("返回值，meta=" + objectPair.first.toString());
                        TNBLogUtil.info("返回值，data=" + objectPair.second.toString());
                        // The wrapper hands the data back as an untyped Object, so its toString()
                        // text is parsed into PraiseBean; the meta half is carried along unchanged
                        // for the code check.
                        Gson gson = new Gson();
                        Type type = new TypeToken<PraiseBean>() {
                        }.getType();
                        PraiseBean mPraiseBean = (PraiseBean) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        return new Pair<MetaBean, PraiseBean>(objectPair.first, mPraiseBean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> metaBeanPair) {
                        // Turns the pair into either the parsed bean or an RxError, depending on
                        // the meta code.
                        return toObservable(metaBeanPair);
                    }
                });
    }

    @Override
    public Observable<TNBShareContent> getShareInfo(GetShareInfoInput input) {
        TNBLogUtil.info("参数：rssId=" + input.getRssId());
        ToonServiceRxWrapper toonServiceRxWrapper = ToonServiceRxWrapper.getInstance();
        // Uses a GET string request, unlike the like toggle, which posts JSON.
        return toonServiceRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_SHAREINFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContent>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContent> call(Pair<MetaBean, Object> objectPair) {
                        TNBLogUtil.info("返回值，meta=" + objectPair.first.toString());
                        TNBLogUtil.info("返回值，data=" + objectPair.second.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNBShareContent>() {
                        }.getType();
                        TNBShareContent mShareInfo = (TNBShareContent) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        return new Pair<MetaBean, TNBShareContent>(objectPair.first, mShareInfo);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContent>, Observable<TNBShareContent>>() {
                    @Override
                    public Observable<TNBShareContent> call(Pair<MetaBean, TNBShareContent> metaBeanPair) {
                        return toObservable(metaBeanPair);
                    }
                });
    }

    /**
     * code返回码的判断
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Three outcomes: a null meta gives RxError.create(-1, -1); code 0 emits the data; any
        // other code, for example 3, gives RxError.create(1, 3, message), so the server's message
        // reaches onError.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
