/*
 * Wraps the trends detail-page server calls as RxJava Observables: fetching a post's detail,
 * deleting it, liking and unliking, saving and listing read receipts, and deleting and listing
 * comments. Every method follows one pipeline. The request goes out through the
 * ToonServiceRxWrapper singleton. A map step decodes the raw payload's toString() into the typed
 * result with Gson and pairs it with the MetaBean. A flatMap then hands that pair to
 * TrendsModelUtil.toObservable, which decides what the caller receives. The class keeps no fields,
 * so calls are independent and may be made in any order.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.myfocusandshare.bean.CommentResult;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.ReadReceiptInput;
import com.syvero.toon.business.trends.bean.ReadReceiptResult;
import com.syvero.toon.business.trends.bean.SaveReadInput;
import com.syvero.toon.business.trends.bean.SaveReadReceiptResult;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the detail-page model contract; every method builds a new Observable chain, and no
 * data is shared between calls.
 */
public class TrendsRichDetailModel implements RichDetailContract.Model {

    @Override
    public Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input) {
        // The detail fetch sends the input through addGetStringRequest, and its JSON needs two
        // decoding passes because the detailContent field is itself a JSON string holding the
        // array of content blocks.
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_DETAIL_CONTENT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsGetDetailResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsGetDetailResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        // data.second is assumed non-null here; a null payload throws inside map,
                        // and RxJava turns that throw, like a Gson JsonSyntaxException on
                        // malformed text, into onError for the subscriber.
                        String toJson = data.second.toString();
                        Type type = new TypeToken<TrendsGetDetailResult>() {
                        }.getType();
                        TrendsGetDetailResult detailBean = gson.fromJson(toJson, type);
                        // TextUtils.isEmpty covers both null and "", so a detail without content
                        // skips the second pass and detailContentList stays as the first parse
                        // left it.
                        if (detailBean != null && !TextUtils.isEmpty(detailBean.getDetailContent())) {
                            Gson gson2 = new Gson();
                            String json = detailBean.getDetailContent();
                            // Second pass: for example a detailContent of "[{...},{...}]" decodes
                            // to a two-element List<ContentBean>, which is stored on the same
                            // result object through setDetailContentList.
                            Type type2 = new TypeToken<List<ContentBean>>() {
                            }.getType();
                            List<ContentBean> contentList = gson2.fromJson(json, type2);
                            detailBean.setDetailContentList(contentList);
                        }
                        // The MetaBean travels alongside the parsed bean so the flatMap step
                        // receives both; detailBean may still be null here if the payload parsed
                        // to nothing.
                        return new Pair<>(data.first, detailBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsGetDetailResult>, Observable<TrendsGetDetailResult>>() {
                    @Override
                    public Observable<TrendsGetDetailResult> call(Pair<MetaBean, TrendsGetDetailResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input) {
        // Delete posts the input as a JSON body to TrendsConfig.DELETE_TRENDS; the response is
        // decoded in a single Gson pass into TrendsDeleteResult and then goes through the same
        // toObservable step as the other calls.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DELETE_TRENDS, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsDeleteResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<TrendsDeleteResult>() {
                        }.getType();
                        TrendsDeleteResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsDeleteResult>, Observable<TrendsDeleteResult>>() {
                    @Override
                    public Observable<TrendsDeleteResult> call(Pair<MetaBean, TrendsDeleteResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TrendsLikeResult> doLike(TrendsLikeInput input) {
        // doLike and cancelLike share TrendsLikeInput and TrendsLikeResult and differ only in
        // endpoint, DO_LIKE here and CANCEL_LIKE below, so a change to one parsing body should be
        // mirrored in the other to keep them consistent.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DO_LIKE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<TrendsLikeResult>() {
                        }.getType();
                        TrendsLikeResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TrendsLikeResult> cancelLike(TrendsLikeInput input) {
        // Reverses doLike by posting the same input shape to TrendsConfig.CANCEL_LIKE; the result
        // type matches doLike's, so one subscriber type can handle both.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.CANCEL_LIKE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<TrendsLikeResult>() {
                        }.getType();
                        TrendsLikeResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput input) {
        // From here on the path is a literal string rather than a TrendsConfig constant, though
        // the domain still comes from TrendsConfig.DOMAIN.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, "/user/saveReadReceipt", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SaveReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, SaveReadReceiptResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<SaveReadReceiptResult>() {
                        }.getType();
                        SaveReadReceiptResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, SaveReadReceiptResult>, Observable<SaveReadReceiptResult>>() {
                    @Override
                    public Observable<SaveReadReceiptResult> call(Pair<MetaBean, SaveReadReceiptResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput input) {
        // Read-receipt listing is a GET through addGetStringRequest, like the detail fetch, and
        // decodes the payload into ReadReceiptResult in one pass.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/queryReadReceiptListByRssId", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, ReadReceiptResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<ReadReceiptResult>() {
                        }.getType();
                        ReadReceiptResult t = gson.fromJson(toJson, type);
                        // The explicit type arguments here are equivalent to the diamond form used
                        // in the other methods.
                        return new Pair<MetaBean, ReadReceiptResult>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ReadReceiptResult>, Observable<ReadReceiptResult>>() {
                    @Override
                    public Observable<ReadReceiptResult> call(Pair<MetaBean, ReadReceiptResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input) {
        // Comment deletion posts CommentDeleteInput as JSON to /user/deleteComment and yields
        // CommentDeleteResult after the shared toObservable step.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteComment", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<CommentDeleteResult>() {
                        }.getType();
                        CommentDeleteResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<CommentResult> getCommentList(CommentInput input) {
        // Comment listing is a GET whose input and result beans come from the myfocusandshare
        // package rather than trends.bean; the parse follows the same single-pass pattern.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/queryCommentListByRssId", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentResult>>() {
                    @Override
                    public Pair<MetaBean, CommentResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        String toJson = data.second.toString();
                        Type type = new TypeToken<CommentResult>() {
                        }.getType();
                        CommentResult t = gson.fromJson(toJson, type);
                        return new Pair<>(data.first, t);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CommentResult>, Observable<CommentResult>>() {
                    @Override
                    public Observable<CommentResult> call(Pair<MetaBean, CommentResult> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

}
