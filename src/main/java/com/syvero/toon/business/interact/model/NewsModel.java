/*
 * Fetches interact content: a content list page, like and comment counts for several items, and a
 * news article detail. Each call builds a request through ToonServiceRxWrapper and parses the raw
 * data half of the MetaBean/data pair with Gson. It then flatMaps the pair through the private
 * toObservable, which emits the parsed value on meta code 0 and an RxError otherwise. The detail
 * call also expands a JSON string nested in the result into a list of ContentBean.
 */
package com.syvero.toon.business.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.GetLikeCommentInput;
import com.syvero.toon.business.interact.bean.InteractMainListInput;
import com.syvero.toon.business.interact.bean.NewsDetailInput;
import com.syvero.toon.business.interact.bean.NewsDetailResult;
import com.syvero.toon.business.interact.contract.NewsContract;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NewsModel implements NewsContract.Model {

    @Override
    public Observable<TrendsContentListBean> getInteractList(InteractMainListInput bean) {
        // Logs the request bean's toString() before issuing the list request.
        TNBLogUtil.info("参数：" + bean.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getContentList", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> pair) {
                        // Logging dereferences both halves, so a null meta or data throws here and
                        // Rx map delivers it as onError.
                        TNBLogUtil.info("返回值，meta=" + pair.first.toString());
                        TNBLogUtil.info("返回值，data=" + pair.second.toString());
                        Type type = new TypeToken<TrendsContentListBean>() {
                        }.getType();
                        TrendsContentListBean result = (TrendsContentListBean) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<MetaBean, TrendsContentListBean>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
            @Override
            public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> pair) {
                // Routes the list result through the local helper, so a non-zero meta code becomes
                // an RxError.
                return toObservable(pair);
            }
        });
    }

    @Override
    public Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput bean) {
        TNBLogUtil.info("参数：" + bean.toString());
        // Sent with addPostJsonRequest, unlike the other two calls here; the response data is
        // parsed as a JSON array.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.app.example",
                "/user/getLikeCommentCount", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DoLikeBean>>>() {
                    @Override
                    public Pair<MetaBean, List<DoLikeBean>> call(Pair<MetaBean, Object> pair) {
                        TNBLogUtil.info("返回值，meta=" + pair.first.toString());
                        TNBLogUtil.info("返回值，data=" + pair.second.toString());
                        // The generic List<DoLikeBean> needs a TypeToken, since erasure would
                        // otherwise hide the element type from Gson.
                        Type type = new TypeToken<List<DoLikeBean>>() {
                        }.getType();
                        List<DoLikeBean> result = (List<DoLikeBean>) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<MetaBean, List<DoLikeBean>>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<DoLikeBean>>, Observable<List<DoLikeBean>>>() {
            @Override
            public Observable<List<DoLikeBean>> call(Pair<MetaBean, List<DoLikeBean>> pair) {
                // An empty array gives an empty list, which is still emitted on code 0.
                return toObservable(pair);
            }
        });
    }

    @Override
    public Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput bean) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getNewsDetailById", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, NewsDetailResult>>() {
                    @Override
                    public Pair<MetaBean, NewsDetailResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<NewsDetailResult>() {
                        }.getType();
                        NewsDetailResult result = (NewsDetailResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        // detailContent holds a second JSON document as a string. When the result
                        // exists and that string is non-empty, it is parsed into ContentBean items
                        // and stored as detailContentList; otherwise the list is left as the bean
                        // had it.
                        if (result != null && !TextUtils.isEmpty(result.getDetailContent())) {
                            Type contentType = new TypeToken<List<ContentBean>>() {
                            }.getType();
                            // A malformed nested string makes Gson throw, which fails the whole
                            // detail request through onError.
                            List<ContentBean> content = (List<ContentBean>) NBSGsonInstrumentation.fromJson(new Gson(), result.getDetailContent(), contentType);
                            result.setDetailContentList(content);
                        }
                        return new Pair<MetaBean, NewsDetailResult>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, NewsDetailResult>, Observable<NewsDetailResult>>() {
            @Override
            public Observable<NewsDetailResult> call(Pair<MetaBean, NewsDetailResult> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Same three-way check as the other models' helpers: a null meta gives RxError.create(-1, -1)
     * and code 0 emits pair.second. Any other code, for example 3 with message m, gives
     * RxError.create(1, 3, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1,
                pair.first.getCode(), pair.first.getMessage()));
    }

}
