/*
 * Client for the interact service covering five calls: fetch tabs, fetch a comment list, delete a
 * comment, add a comment and fetch a like total. Each method builds one request via
 * ToonServiceRxWrapper and maps the MetaBean/raw-data pair by parsing the data with Gson into its
 * result type. It then flatMaps the pair into the Observable the caller gets. Only getInteractTabs
 * runs the pair through the class's own toObservable; the other four delegate to
 * TrendsModelUtil.toObservable. Reads go through addGetStringRequest and writes through
 * addPostJsonRequest.
 */
package com.syvero.toon.business.interact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.interact.bean.AddCommentInput;
import com.syvero.toon.business.interact.bean.AddCommentResult;
import com.syvero.toon.business.interact.bean.FavourInput;
import com.syvero.toon.business.interact.bean.FavourResult;
import com.syvero.toon.business.interact.bean.InteractCommentInput;
import com.syvero.toon.business.interact.bean.InteractCommentResult;
import com.syvero.toon.business.interact.bean.InteractMainTabBean;
import com.syvero.toon.business.interact.bean.InteractMainTabInput;
import com.syvero.toon.business.interact.contract.InteractContract;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class InteractModel implements InteractContract.Model {

    @Override
    public Observable<InteractMainTabBean> getInteractTabs(InteractMainTabInput bean) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getTabs", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractMainTabBean>>() {
                    @Override
                    public Pair<MetaBean, InteractMainTabBean> call(Pair<MetaBean, Object> pair) {
                        // Both halves of the raw response are logged before parsing. With a null
                        // meta or data the toString() calls throw inside map, which Rx delivers as
                        // onError.
                        TNBLogUtil.info("获取推广位  返回值，meta=" + pair.first.toString());
                        TNBLogUtil.info("获取推广位  返回值，data=" + pair.second.toString());
                        Type type = new TypeToken<InteractMainTabBean>() {
                        }.getType();
                        // toString() yields the JSON text that a fresh Gson parses into
                        // InteractMainTabBean; a null parse result is passed on, not rejected.
                        InteractMainTabBean result = (InteractMainTabBean) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<MetaBean, InteractMainTabBean>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, InteractMainTabBean>, Observable<InteractMainTabBean>>() {
            @Override
            public Observable<InteractMainTabBean> call(Pair<MetaBean, InteractMainTabBean> pair) {
                // Uses the private helper below, so a failure reaches the caller as an RxError
                // built from the meta.
                return toObservable(pair);
            }
        });
    }

    @Override
    public Observable<InteractCommentResult> getCommentList(InteractCommentInput bean) {
        // Comment list read; the parsed InteractCommentResult is paired with the untouched meta
        // for TrendsModelUtil.toObservable.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getCommentList", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractCommentResult>>() {
                    @Override
                    public Pair<MetaBean, InteractCommentResult> call(Pair<MetaBean, Object> pair) {
                        // The TypeToken subclass hands Gson the target type; a plain Class would
                        // do the same for this non-generic result.
                        Type type = new TypeToken<InteractCommentResult>() {
                        }.getType();
                        // A null data half makes toString() throw here. Rx map reports that as
                        // onError, so no result pair is built.
                        InteractCommentResult result = (InteractCommentResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, InteractCommentResult>, Observable<InteractCommentResult>>() {
            @Override
            public Observable<InteractCommentResult> call(Pair<MetaBean, InteractCommentResult> pair) {
                // flatMap is used because the helper returns a whole Observable that takes the
                // pair's place in the stream.
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput bean) {
        // Write call: posts the CommentDeleteInput and parses CommentDeleteResult with the same
        // map/flatMap pattern.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.app.example",
                "/user/deleteComment", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<CommentDeleteResult>() {
                        }.getType();
                        CommentDeleteResult result = (CommentDeleteResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
            @Override
            public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> pair) {
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public Observable<AddCommentResult> addComment(AddCommentInput bean) {
        // Adds a comment; apart from the path and the types, this chain matches deleteComment line
        // for line.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.app.example",
                "/user/addComment", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AddCommentResult>>() {
                    @Override
                    public Pair<MetaBean, AddCommentResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<AddCommentResult>() {
                        }.getType();
                        AddCommentResult result = (AddCommentResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, AddCommentResult>, Observable<AddCommentResult>>() {
            @Override
            public Observable<AddCommentResult> call(Pair<MetaBean, AddCommentResult> pair) {
                // Errors from the request or from parsing skip this step and go straight to the
                // subscriber's onError.
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public Observable<FavourResult> getLikeTotal(FavourInput bean) {
        // Like total read via addGetStringRequest; the FavourResult is parsed the same way as the
        // other results.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getLikeTotal", bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FavourResult>>() {
                    @Override
                    public Pair<MetaBean, FavourResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<FavourResult>() {
                        }.getType();
                        FavourResult result = (FavourResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FavourResult>, Observable<FavourResult>>() {
            @Override
            public Observable<FavourResult> call(Pair<MetaBean, FavourResult> pair) {
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    /**
     * Three outcomes: a null meta gives RxError.create(-1, -1), and code 0 emits pair.second
     * unchecked. Any other code, say 404 with message m, gives RxError.create(1, 404, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            // Success means code 0 exactly; any other number, positive or negative, falls to the
            // error below.
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1,
                pair.first.getCode(), pair.first.getMessage()));
    }

}
