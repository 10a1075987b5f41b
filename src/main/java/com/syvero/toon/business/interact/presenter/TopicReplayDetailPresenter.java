/*
 * Drives the screen showing one topic question and the comments under it. load asks the model for
 * a page of comments, has the model fetch the authors' cards, and on the main thread rebuilds the
 * rows as the question followed by every comment held. Pull-down restarts from the first page and
 * pull-up continues after the last comment held; adding or deleting a comment reloads from the
 * start and moves commentsAdded, which getResult reports with the question id. initData must run
 * before any load, and onDestroyPresenter cancels pending calls and drops the view so late results
 * are ignored.
 */
package com.syvero.toon.business.interact.presenter;

import android.content.Intent;
import android.view.View;

import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.DoLikeInput;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.business.interact.contract.TopicReplayDetailContract;
import com.syvero.toon.business.interact.model.DoLikeModel;
import com.syvero.toon.business.interact.model.TopicDetailModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The replies to one question of a topic ("content_id" the topic, "question" the question): the
 * question first, then its comments page by page with their authors' cards; commenting and deleting
 * one's own comment reload the list from the start. getResult tells the topic screen what changed.
 */
public class TopicReplayDetailPresenter implements TopicReplayDetailContract.Presenter {

    /**
     * Set to null by onDestroyPresenter; callbacks check it before touching the screen.
     */
    private TopicReplayDetailContract.View view;
    private final TopicDetailModel model = new TopicDetailModel();
    /**
     * Holds every request so onDestroyPresenter can cancel them together; once unsubscribed, any
     * subscription added later is cancelled at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * All comments loaded so far, in page order; rows are always rebuilt from this list, never
     * from a single page.
     */
    private final List<TopicReplayDetailGetCommentListOutput.CommentOutput> comments = new ArrayList<>();
    private String contentId;
    /**
     * Null if the intent carried no question; load and addComment then do nothing.
     */
    private TopicDetailQuestionListOutput.QuestionOutput question;
    /**
     * Net comments added minus deleted here, e.g. two adds and one delete give 1; getResult
     * reports it as comment_count.
     */
    private int commentsAdded;

    public TopicReplayDetailPresenter(TopicReplayDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Intent intent) {
        // Must run before loadData, since load returns at once while question is null.
        contentId = intent.getStringExtra("content_id");
        question = (TopicDetailQuestionListOutput.QuestionOutput) intent.getSerializableExtra("question");
    }

    @Override
    public void loadData() {
        pullDownList();
    }

    @Override
    public void pullDownList() {
        load(null);
    }

    @Override
    public void getPullUpList() {
        // Continues after the last held comment's id; with none held it starts over, like a
        // pull-down.
        load(comments.isEmpty() ? null : comments.get(comments.size() - 1).getCommentId());
    }

    private void load(final String endId) {
        // Without a question there is no id to page by, so no request is made.
        if (question == null) {
            return;
        }
        // Pull-down passes a null endId and pull-up the last held commentId; the question id
        // selects whose comments are listed.
        subscriptions.add(model.getCommentListByRssId(TopicDetailInput.getQuestionListInput(question.getQuestionId(), "0", endId))
                .flatMap(new Func1<TopicReplayDetailGetCommentListOutput, Observable<TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Observable<TopicReplayDetailGetCommentListOutput> call(TopicReplayDetailGetCommentListOutput output) {
                        // If fetching the cards emits nothing, defaultIfEmpty still passes the
                        // page on, so the comments show without cards instead of the load ending
                        // with no result.
                        return model.obtainFeedList(output).defaultIfEmpty(output);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicReplayDetailGetCommentListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whichever pull started the load, and the
                        // comments already held are kept.
                        if (view != null) {
                            view.onPullDownRefreshComplete();
                            view.onPullUpRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(TopicReplayDetailGetCommentListOutput output) {
                        if (view == null) {
                            return;
                        }
                        // A first-page load clears here, after the answer arrives rather than
                        // before the request, so a failed refresh keeps the old comments on
                        // screen.
                        if (endId == null) {
                            comments.clear();
                        }
                        if (output != null && output.getCommentList() != null) {
                            comments.addAll(output.getCommentList());
                        }
                        List<ITopicDetailBean> rows = new ArrayList<>();
                        // The question is always row 0, so comment rows start at position 1.
                        rows.add(question);
                        rows.addAll(comments);
                        view.updateListView(rows);
                        view.onPullDownRefreshComplete();
                        view.onPullUpRefreshComplete();
                    }
                }));
    }

    @Override
    public void clickItem(int position, ITopicDetailBean bean) {
        // Taps on the question row are ignored; only a comment row is handed to view.replay.
        if (bean instanceof TopicReplayDetailGetCommentListOutput.CommentOutput && view != null) {
            view.replay((TopicReplayDetailGetCommentListOutput.CommentOutput) bean);
        }
    }

    @Override
    public Intent getResult() {
        // question_id is null when no question was given; comment_count is negative when more
        // comments were deleted than added.
        return new Intent().putExtra("question_id", question == null ? null : question.getQuestionId())
                .putExtra("comment_count", commentsAdded);
    }

    @Override
    public void doLike(View v, String questionId, int likeStatus, final TopicDetailQuestionListOutput.QuestionOutput output) {
        // The content liked is the questionId argument, not read from the stored question.
        DoLikeInput input = new DoLikeInput();
        input.setContentId(questionId);
        subscriptions.add(new DoLikeModel().doLikeAndCancel(input, likeStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showVerboseToast("操作失败");
                    }

                    @Override
                    public void onNext(DoLikeBean bean) {
                        if (view != null && bean != null) {
                            // The server's count and status replace the row's values; nothing is
                            // changed locally before the answer, so a failed call leaves the row
                            // as it was.
                            output.setLikeCount(bean.getLikeCount());
                            output.setLikeStatus(bean.getLikeStatus());
                            List<ITopicDetailBean> rows = new ArrayList<>();
                            rows.add(question);
                            rows.addAll(comments);
                            view.updateListView(rows);
                        }
                    }
                }));
    }

    @Override
    public void addComment(String feedId, String content, TNPFeed feed) {
        // Without a question or the sender's card nothing is posted and the send button is left as
        // it was.
        if (question == null || feed == null) {
            return;
        }
        // Disabled while the call runs so a second tap cannot send again; failure re-enables it,
        // and success resets the edit box instead.
        view.setSendBtnClick(false);
        // The comment targets the question's id and carries the card's feedId.
        subscriptions.add(model.addComment(new TopicReplayDetailAddCommentInput(question.getQuestionId(), feed.getFeedId(), content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            ToastUtil.showVerboseToast("评论失败");
                            view.setSendBtnClick(true);
                        }
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (view != null) {
                            // Counted, the shown total raised by one, then the list reloaded from
                            // the first page so the new comment appears in the server's order.
                            commentsAdded++;
                            view.setDefaultEditView();
                            view.updateCommentCount(1);
                            pullDownList();
                        }
                    }
                }));
    }

    @Override
    public void deleteComment(TopicReplayDetailAddCommentInput deleteInput) {
        // Only commentId and feedId of the given input go into the delete request.
        subscriptions.add(model.deleteComment(new TopicReplayDetailDelCommentInput(deleteInput.getCommentId(), deleteInput.getFeedId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showVerboseToast("删除失败");
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (view != null) {
                            // Mirrors addComment: net count down one, shown total down one, and a
                            // full reload instead of removing the row locally.
                            commentsAdded--;
                            view.updateCommentCount(-1);
                            pullDownList();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending request; the composite stays unsubscribed, so any request started
        // after this is cancelled as soon as it is added.
        subscriptions.unsubscribe();
        // Callbacks check view, so clearing it turns any that still run into no-ops.
        view = null;
    }
}
