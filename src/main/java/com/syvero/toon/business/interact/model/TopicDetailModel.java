/*
 * Wraps the requests behind a topic detail screen and its reply screen: posting a question,
 * comment or comment deletion, and fetching a question list, subject content or comment list. Each
 * request method logs its input and sends a POST JSON or GET request to the DOMAIN host through
 * ToonServiceRxWrapper. It then maps the (meta, data) pair by parsing the string form of the data
 * with Gson, and flatMaps the result through toObservable, which turns a missing or non-zero meta
 * code into an RxError. The two obtainFeedList overloads take an already parsed list, collect its
 * feed ids, fetch them from the IFeedProvider and attach the matching TNPFeed objects to that same
 * output object in place. Fields hold only the host and paths, which nothing here changes, so
 * calls need no particular order.
 */
package com.syvero.toon.business.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.business.interact.contract.TopicDetailContract;
import com.syvero.toon.business.interact.contract.TopicReplayDetailContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements both the topic detail and the reply detail model contracts, so one class answers
 * either contract; every method builds a fresh Rx chain and keeps no per-call data in fields.
 */
public class TopicDetailModel implements TopicDetailContract.Model, TopicReplayDetailContract.Model {
    /**
     * Host passed with one of the path fields below on every request in this class.
     */
    private String DOMAIN = "api.interact.syvero.com";


    /**
     * Paths used by the topic detail contract methods (question posting, question list, subject
     * content).
     */
    private String Url_AddQuestion = "/user/addQuestion";
    private String Url_GetQuestionList = "/user/getQuestionList";
    private String Url_GetSubjectContent = "/user/getSubjectContent";


    /**
     * Paths used by the reply detail contract methods (comment posting, deletion and listing).
     */
    private String Url_AddComment = "/user/addComment";
    private String Url_DeleteComment = "/user/deleteComment";
    private String Url_GetCommentListByRssId = "/user/getCommentList";

    /**
     * Posts the input as JSON and emits true only when the meta code is 0 and the data carries
     * "status" equal to the string "1"; any other meta code becomes an error instead of false.
     */
    @Override
    public Observable<Boolean> addQuestion(TopicDetailInput topicDetailInput) {
        TNBLogUtil.info("参数："+topicDetailInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, Url_AddQuestion, topicDetailInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,Boolean>>() {
                    @Override
                    public Pair<MetaBean,Boolean> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        // Starts as false so that a null map or a missing "status" key yields
                        // false rather than an exception; Gson returns null for empty input.
                        Boolean temp = false;
                        // Reads the data's string form as a flat string map; for example
                        // {"status":"1"} gives true, while {"status":"0"} or {} gives false.
                        Map<String, String> myMap = new Gson().fromJson(output.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (myMap!=null&&myMap.containsKey("status")){
                            temp = "1".equals(myMap.get("status"));
                        }
                        // The meta is carried forward untouched so the code check in toObservable
                        // happens after parsing.
                        return new Pair<MetaBean, Boolean>(output.first,temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean,Boolean> output) {
                        // toObservable chooses between emitting the parsed boolean and signalling
                        // an RxError built from the meta.
                        return toObservable(output);
                    }
                });
    }

    /**
     * Sends a GET request and parses the data into a question list; feeds are not attached here,
     * that is left to the question-list obtainFeedList overload.
     */
    @Override
    public Observable<TopicDetailQuestionListOutput> getQuestionList(TopicDetailInput topicDetailInput) {
        TNBLogUtil.info("参数："+topicDetailInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, Url_GetQuestionList, topicDetailInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,TopicDetailQuestionListOutput>>() {
                    @Override
                    public Pair<MetaBean,TopicDetailQuestionListOutput> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        // If the data parses to null and the meta code is 0, toObservable emits
                        // that null as the value.
                        TopicDetailQuestionListOutput outputData = new Gson().fromJson(output.second.toString(), new TypeToken<TopicDetailQuestionListOutput>() {
                        }.getType());
                        return new Pair<MetaBean, TopicDetailQuestionListOutput>(output.first,outputData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,TopicDetailQuestionListOutput>, Observable<TopicDetailQuestionListOutput>>() {
                    @Override
                    public Observable<TopicDetailQuestionListOutput> call(Pair<MetaBean,TopicDetailQuestionListOutput> output) {
                        return toObservable(output);
                    }
                });
    }

    /**
     * Sends a GET request for the subject content and, before the meta check, strips out banners
     * that have no image.
     */
    @Override
    public Observable<TopicDetailSubjectContentOutput> getSubjectContent(TopicDetailInput topicDetailInput) {
        TNBLogUtil.info("参数："+topicDetailInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, Url_GetSubjectContent, topicDetailInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,TopicDetailSubjectContentOutput>>() {
                    @Override
                    public Pair<MetaBean,TopicDetailSubjectContentOutput> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        TopicDetailSubjectContentOutput outputData = new Gson().fromJson(output.second.toString(), new TypeToken<TopicDetailSubjectContentOutput>() {
                        }.getType());
                        // Only a non-empty banner list is rebuilt; a null or empty list is left as
                        // parsed.
                        if (outputData!=null&&outputData.getBannerList()!=null&&outputData.getBannerList().size()>0){
                            // A new list is filled and swapped in rather than removing from the
                            // list being iterated; for banners with images "a.png", "" and null,
                            // only the first survives.
                            List<TopicDetailSubjectContentOutput.SubjectsBannerInput> bannerList = new ArrayList<>();
                            List<TopicDetailSubjectContentOutput.SubjectsBannerInput> temp = outputData.getBannerList();
                            for (TopicDetailSubjectContentOutput.SubjectsBannerInput item : temp){
                                if (!TextUtils.isEmpty(item.getImage())){
                                    bannerList.add(item);
                                }
                            }
                            outputData.setBannerList(bannerList);
                        }
                        return new Pair<MetaBean, TopicDetailSubjectContentOutput>(output.first,outputData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,TopicDetailSubjectContentOutput>, Observable<TopicDetailSubjectContentOutput>>() {
                    @Override
                    public Observable<TopicDetailSubjectContentOutput> call(Pair<MetaBean,TopicDetailSubjectContentOutput> output) {
                        return toObservable(output);
                    }
                });
    }

    /**
     * Posts a new comment as JSON; the emitted boolean follows the same "status" rule as
     * addQuestion.
     */
    @Override
    public Observable<Boolean> addComment(TopicReplayDetailAddCommentInput addCommentInput) {
        TNBLogUtil.info("参数："+addCommentInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, Url_AddComment, addCommentInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,Boolean>>() {
                    @Override
                    public Pair<MetaBean,Boolean> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        // False by default, so a reply without a "status" key counts as not added
                        // rather than failing.
                        Boolean temp = false;
                        Map<String, String> myMap = new Gson().fromJson(output.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        // Only the exact string "1" counts as success; "true" or " 1" give false.
                        if (myMap!=null&&myMap.containsKey("status")){
                            temp = "1".equals(myMap.get("status"));
                        }
                        return new Pair<MetaBean, Boolean>(output.first,temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean,Boolean> output) {
                        return toObservable(output);
                    }
                });
    }

    /**
     * Posts the deletion request as JSON and reports success by the same "status" equals "1" rule.
     */
    @Override
    public Observable<Boolean> deleteComment(TopicReplayDetailDelCommentInput replayDetailDelCommentInput) {
        TNBLogUtil.info("参数："+replayDetailDelCommentInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, Url_DeleteComment, replayDetailDelCommentInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,Boolean>>() {
                    @Override
                    public Pair<MetaBean,Boolean> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        // False by default, so an unparsable-to-map null result reports the
                        // comment as not deleted.
                        Boolean temp = false;
                        Map<String, String> myMap = new Gson().fromJson(output.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (myMap!=null&&myMap.containsKey("status")){
                            temp = "1".equals(myMap.get("status"));
                        }
                        return new Pair<MetaBean, Boolean>(output.first,temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean,Boolean> output) {
                        return toObservable(output);
                    }
                });
    }

    /**
     * Sends a GET request for the comment list; the result is passed on without filtering, and
     * feeds are attached later by the comment-list obtainFeedList overload.
     */
    @Override
    public Observable<TopicReplayDetailGetCommentListOutput> getCommentListByRssId(TopicDetailInput input) {
        TNBLogUtil.info("参数："+input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, Url_GetCommentListByRssId, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Pair<MetaBean,TopicReplayDetailGetCommentListOutput> call(Pair<MetaBean,Object> output) {
                        TNBLogUtil.info("返回值，meta="+output.first.toString());
                        TNBLogUtil.info("返回值，data="+output.second.toString());
                        // Parses the string form of the data; a null result is emitted as is when
                        // the meta code is 0.
                        TopicReplayDetailGetCommentListOutput outputData =
                                new Gson().fromJson(output.second.toString(),
                                        new TypeToken<TopicReplayDetailGetCommentListOutput>() {
                                        }.getType());
                        return new Pair<MetaBean, TopicReplayDetailGetCommentListOutput>(output.first,outputData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,TopicReplayDetailGetCommentListOutput>, Observable<TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Observable<TopicReplayDetailGetCommentListOutput> call(Pair<MetaBean,TopicReplayDetailGetCommentListOutput> output) {
                        return toObservable(output);
                    }
                });
    }

    /**
     * Attaches TNPFeed records to each comment: gathers ids, fetches feeds in one provider call,
     * then matches them back onto the same output instance, which is what the chain finally emits.
     */
    @Override
    public Observable<TopicReplayDetailGetCommentListOutput> obtainFeedList(final TopicReplayDetailGetCommentListOutput output) {
        return Observable.just(output)
                .flatMap(new Func1<TopicReplayDetailGetCommentListOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(TopicReplayDetailGetCommentListOutput output) {
                        // Each comment can contribute two ids, its own feed id and its target feed
                        // id; empty ones are skipped and duplicates are kept, so two comments from
                        // one feed send that id twice.
                        List<TopicReplayDetailGetCommentListOutput.CommentOutput> list = output.getCommentList();
                        List<String> ids = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (TopicReplayDetailGetCommentListOutput.CommentOutput item : list) {
                                if(!TextUtils.isEmpty(item.getFeedId())){
                                    ids.add(item.getFeedId());
                                }
                                if(!TextUtils.isEmpty(item.getToFeedId())){
                                    ids.add(item.getToFeedId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> strings) {
                        if (strings != null && strings.size() > 0) {
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> strings) {
                        // Without a registered feed provider the chain fails with the same (-1,
                        // -1) RxError used for a missing meta.
                        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (iFeedProvider != null) {
                            return iFeedProvider.obtainFeedList(strings);
                        }
                        return Observable.error(RxError.create(-1, -1));
                    }
                })
                .flatMap(new Func1<List<TNPFeed>, Observable<TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Observable<TopicReplayDetailGetCommentListOutput> call(List<TNPFeed> tnpFeeds) {
                        // Uses the captured output rather than a stream value, so the feeds are
                        // written into the caller's own object; every comment is checked against
                        // every feed.
                        List<TopicReplayDetailGetCommentListOutput.CommentOutput> list = output.getCommentList();
                        if(list != null && list.size() > 0){
                            for (TopicReplayDetailGetCommentListOutput.CommentOutput item : list) {
                                for (TNPFeed tnpFeed : tnpFeeds){
                                    // One feed can fill both the feed and the target feed of a
                                    // comment; if several feeds match, the last one in the list
                                    // wins.
                                    if(tnpFeed.getFeedId().equals(item.getFeedId())){
                                        item.setFeed(tnpFeed);
                                    }

                                    if(tnpFeed.getFeedId().equals(item.getToFeedId())){
                                        item.setToFeed(tnpFeed);
                                    }
                                }
                            }
                        }
                        return Observable.just(output);
                    }
                });
    }

    /**
     * Same steps as the comment overload, but for questions: the ids come from each question's
     * feed id and replier id.
     */
    @Override
    public Observable<TopicDetailQuestionListOutput> obtainFeedList(final TopicDetailQuestionListOutput output) {
        return Observable.just(output)
                .flatMap(new Func1<TopicDetailQuestionListOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(TopicDetailQuestionListOutput output) {
                        List<TopicDetailQuestionListOutput.QuestionOutput> list = output.getQuestionList();
                        List<String> ids = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (TopicDetailQuestionListOutput.QuestionOutput item : list) {
                                if(!TextUtils.isEmpty(item.getFeedId())){
                                    ids.add(item.getFeedId());
                                }
                                // The replier id is looked up as a feed id, so a replier is only
                                // resolved if the provider knows a feed with that id.
                                if(!TextUtils.isEmpty(item.getReplierId())){
                                    ids.add(item.getReplierId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> strings) {
                        if (strings != null && strings.size() > 0) {
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> strings) {
                        // A missing provider turns the whole call into an error rather than
                        // returning the list without feeds.
                        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (iFeedProvider != null) {
                            return iFeedProvider.obtainFeedList(strings);
                        }
                        return Observable.error(RxError.create(-1, -1));
                    }
                })
                .flatMap(new Func1<List<TNPFeed>, Observable<TopicDetailQuestionListOutput>>() {
                    @Override
                    public Observable<TopicDetailQuestionListOutput> call(List<TNPFeed> tnpFeeds) {
                        // Writes into the captured output instance, so the emitted object is the
                        // one passed in, now carrying its feeds.
                        List<TopicDetailQuestionListOutput.QuestionOutput> list = output.getQuestionList();
                        if(list != null && list.size() > 0){
                            for (TopicDetailQuestionListOutput.QuestionOutput item : list) {
                                for (TNPFeed tnpFeed : tnpFeeds){
                                    if(tnpFeed.getFeedId().equals(item.getFeedId())){
                                        item.setFeed(tnpFeed);
                                    }

                                    // The feed matching the replier id goes to the reply slot; a
                                    // feed matching both ids fills both slots.
                                    if(tnpFeed.getFeedId().equals(item.getReplierId())){
                                        item.setFeedReplay(tnpFeed);
                                    }
                                }
                            }
                        }
                        return Observable.just(output);
                    }
                });
    }

    /**
     * 将接口里的Pair结果通过code校验并打包成Observable
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A null meta is treated as a failure with the generic (-1, -1) error, since there is no
        // code to check.
        if(pair.first == null){
            return Observable.error(RxError.create(-1, -1));
        }else if (pair.first.getCode() == 0) {
            // Code 0 emits the parsed data even when it is null; for example, meta code 0 with a
            // null question list emits null.
            return Observable.just(pair.second);
        } else {
            // Any non-zero code, for example 7, becomes an RxError of type 1 carrying that code
            // and the server message, which ends the chain at the subscriber's onError.
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
