/*
 * Network model with three calls: fetch share content by id, delete share content, and delete a
 * comment. Each builds one request through the ToonServiceRxWrapper singleton and parses the data
 * half of the returned (meta, data) pair from its toString() text with Gson. It then flatMaps the
 * pair into either the typed result or an RxError, based on the meta code. The first two calls use
 * this class's private toObservable, while deleteComment uses TrendsModelUtil.toObservable
 * instead. No fields are held, so the calls are independent of each other.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.core.utils.log.ToonLog;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class LinkBodyModel implements LinkBodyContract.Model {

    @Override
    public Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput input) {
        // Logs the input's toString() at debug level before the GET is built.
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GETSHARECONTENTBYID, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsShareContentOutput> call(Pair<MetaBean, Object> objectPair) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + objectPair.first.toString());
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + objectPair.second.toString());
                        Gson gson = new Gson();
                        // Parsed with the Class overload; no TypeToken is needed because the
                        // output type is not generic.
                        TrendsShareContentOutput output = (TrendsShareContentOutput) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), TrendsShareContentOutput.class);
                        return new Pair<MetaBean, TrendsShareContentOutput>(objectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsShareContentOutput>, Observable<TrendsShareContentOutput>>() {
                    @Override
                    public Observable<TrendsShareContentOutput> call(Pair<MetaBean, TrendsShareContentOutput> metaBeanPair) {
                        // A meta code of 0 lets the parsed output through; any other code becomes
                        // an error.
                        return toObservable(metaBeanPair);
                    }
                });
    }

    @Override
    public Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        // Sent as a JSON POST, rather than the GET used for fetching.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DELETESHARECONTENT, input)
        .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DeleteShareContentOutput>>() {
            @Override
            public Pair<MetaBean, DeleteShareContentOutput> call(Pair<MetaBean, Object> objectPair) {
                ToonLog.log_d("LinkBodyModel", "返回值，meta=" + objectPair.first.toString());
                ToonLog.log_d("LinkBodyModel", "返回值，data=" + objectPair.second.toString());
                Gson gson = new Gson();
                // Same parse-then-pair step as the fetch, with the meta half passed through
                // untouched for the code check.
                DeleteShareContentOutput output = (DeleteShareContentOutput) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), DeleteShareContentOutput.class);
                return new Pair<MetaBean, DeleteShareContentOutput>(objectPair.first, output);
            }
        }).flatMap(new Func1<Pair<MetaBean, DeleteShareContentOutput>, Observable<DeleteShareContentOutput>>() {
            @Override
            public Observable<DeleteShareContentOutput> call(Pair<MetaBean, DeleteShareContentOutput> metaBeanPair) {
                return toObservable(metaBeanPair);
            }
        });
    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input) {
        // The endpoint path is a string literal here rather than a TrendsConfig constant, and this
        // call does no request or response logging.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteComment", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> objectPair) {
                        Gson gson = new Gson();
                        // A TypeToken over a non-generic type gives the same Type as
                        // CommentDeleteResult.class, so either form parses the same way.
                        Type type = new TypeToken<CommentDeleteResult>() {
                        }.getType();
                        CommentDeleteResult mCommentDeleteResult = (CommentDeleteResult) NBSGsonInstrumentation.fromJson(gson, objectPair.second.toString(), type);
                        return new Pair<MetaBean, CommentDeleteResult>(objectPair.first, mCommentDeleteResult);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> metaBeanPair) {
                        // The meta check is delegated to TrendsModelUtil.toObservable rather than
                        // the private helper below, so edits to that helper do not affect comment
                        // deletion.
                        return TrendsModelUtil.toObservable(metaBeanPair);
                    }
                });
    }

    /**
     * code返回码的判断
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A null meta maps to RxError.create(-1, -1); code 0 emits the parsed value; a non-zero
        // code such as 5 maps to RxError.create(1, 5, message), which carries the server message
        // to onError.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
