/*
 * Presenter for a news detail screen, extending RichDetailPresenter, whose view,
 * compositeSubscription and commmentList fields it uses. initData marks the content as read and
 * starts two loads at once, the detail and the first page of comments, with a counter of 2 so that
 * the loading dialog closes only when both have completed. Comments are paged through the endId of
 * a shared input: loadDataMore sets it to the last loaded comment's id, and a successful add or
 * delete clears the list and resets it to "0" before reloading. Each comment page is enriched with
 * feed details for the feed ids it mentions, then appended to the list and passed to the view.
 */
package com.syvero.toon.business.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.business.interact.bean.AddCommentInput;
import com.syvero.toon.business.interact.bean.AddCommentResult;
import com.syvero.toon.business.interact.bean.InteractCommentInput;
import com.syvero.toon.business.interact.bean.InteractCommentResult;
import com.syvero.toon.business.interact.bean.NewsDetailInput;
import com.syvero.toon.business.interact.bean.NewsDetailResult;
import com.syvero.toon.business.interact.model.InteractModel;
import com.syvero.toon.business.interact.model.NewsModel;
import com.syvero.toon.business.interact.util.InteractUtil;
import com.syvero.toon.business.interact.view.MCRichDetailActivity;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.presenter.RichDetailPresenter;
import com.syvero.toon.business.trends.util.TrendsInteractEmbed;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailPresenter extends RichDetailPresenter {

    /**
     * Taken from the "content_id" intent extra. It keys the read mark, the detail request, comment
     * queries and new comments.
     */
    private String contentId;
    private NewsModel newsModel = new NewsModel();
    private InteractModel interactModel = new InteractModel();
    private BottomPopMenu popMenu;
    /**
     * Counts the loads still outstanding. checkTaskComplete decrements it, and only the call that
     * brings it to exactly zero reports completion.
     */
    private AtomicInteger taskCount;
    /**
     * The latest detail response. clickBack reads its status to decide how the screen closes.
     */
    private NewsDetailResult result;
    private String title;
    /**
     * The paging input shared by every comment request. loadDataMore, addComment and commentDelete
     * change its endId, so the page loadCommentData fetches depends on the last of those calls.
     */
    private InteractCommentInput commentInput;

    public NewsDetailPresenter(RichDetailContract.View view) {
        super(view);
    }


    @Override
    public void initData(Intent intent) {
        // With a null intent nothing is loaded and taskCount remains unset.
        if (intent != null) {
            contentId = intent.getStringExtra("content_id");
            //标记为已读
            InteractUtil.markRead(contentId);
            // Set to 2, one for each load started below. Each load decrements it once, either in
            // onCompleted or in onError.
            taskCount = new AtomicInteger(2);
            initInputParams();
            view.showLoadingDialog(true);
            loadNewsDetail();
            loadCommentData();
        }
    }

    /**
     * Starts at start and end id "0" with 20 lines per page. The add and delete paths set endId
     * back to "0" when they reload from the top.
     */
    private void initInputParams() {
        commentInput = new InteractCommentInput();
        commentInput.setContentId(contentId);
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
    }

    @Override
    public void clickBack() {
        // A detail status of 0 or 2 makes Back act as a deletion of this content. Any other
        // status, or no detail loaded yet, closes the screen with RESULT_OK and an empty intent.
        if (result != null && result.getStatus() != null && (result.getStatus() == 0 || result.getStatus() == 2)) {
            deleteResult(contentId);
        } else {
            Intent intent = new Intent();
            ((Activity) view.getContext()).setResult(-1, intent);
            ((Activity) view.getContext()).finish();
        }
    }

    @Override
    public void deleteResult(String id) {
        //删除成功，发送消息更新UI
        EventTrendsDelete delete = new EventTrendsDelete(id);
        // Broadcasts the deleted id on RxBus so that other subscribers can drop the item. The
        // screen then closes with RESULT_OK and is_delete_success set to true.
        RxBus.getInstance().send(delete);
        Intent data = new Intent();
        data.putExtra("is_delete_success", true);
        ((Activity) view.getContext()).setResult(-1, data);
        ((Activity) view.getContext()).finish();
    }

    /**
     * 获取内容详情
     */
    private void loadNewsDetail() {
        NewsDetailInput input = new NewsDetailInput();
        input.setObjId(contentId);
        // No subscribeOn is applied here, so the thread the request runs on depends on the
        // observable that newsModel returns.
        Subscription subscription = newsModel.getNewsDetailById(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailResult>() {
                    @Override
                    public void onCompleted() {
                        // Only the second of the two loads to finish dismisses the dialog. For
                        // example, if the detail finishes first the counter goes from 2 to 1 and
                        // returns false; when the comments finish it goes from 1 to 0 and the
                        // dialog closes.
                        if (checkTaskComplete()) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog at once, whatever the other load is doing,
                        // but still decrements the counter so the other load's completion is
                        // counted correctly.
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(NewsDetailResult newsDetailResult) {
                        result = newsDetailResult;
                        // Any status present and not equal to 1 shows the no-data view for that
                        // status. The detail data is still passed to the view afterwards.
                        if (newsDetailResult.getStatus() != null && newsDetailResult.getStatus() != 1) {
                            setNoDataView(newsDetailResult.getStatus());
                        }
                        if (view != null) {
                            view.setDetailData(newsDetailResult.getDetailContentList());
                            ((MCRichDetailActivity) view).setNewsList(newsDetailResult.getNewsList());
                            if (newsDetailResult.getDetailContentList().size() > 0) {
                                // The first detail item's text becomes the title. It is used for
                                // tracking here and again when a comment is added.
                                title = newsDetailResult.getDetailContentList().get(0).getText();
                                TrendsInteractEmbed.newsDetail(contentId, title);
                            }
                        }

                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 获取评论列表
     */
    @Override
    public void loadCommentData() {
        // No new input is built; the request uses whatever endId the shared commentInput currently
        // holds.
        InteractCommentInput input = commentInput;
        Subscription subscription = interactModel.getCommentList(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractCommentResult>() {
                    @Override
                    public void onCompleted() {
                        if (checkTaskComplete()) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(InteractCommentResult interactCommentResult) {
                        if (view != null && interactCommentResult != null) {
                            //设置评论总和回显
                            view.setCommentCount(interactCommentResult.getCommentCount() == null ? 0 : interactCommentResult.getCommentCount());
                            //设置数据
                            final List<CommentItemBean> comment = interactCommentResult.getCommentList();
                            // Collects the target feed id and the author feed id of every comment,
                            // skipping empty ones. Ids that repeat are not merged.
                            List<String> feedList = new ArrayList<>();
                            for (CommentItemBean bean : comment){
                                if (!TextUtils.isEmpty(bean.getToFeedId())){
                                    feedList.add(bean.getToFeedId());
                                }
                                if (!TextUtils.isEmpty(bean.getFeedId())){
                                    feedList.add(bean.getFeedId());
                                }
                            }
                            obtainFeedInfo(feedList, new Subscriber<List<TNPFeed>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the feed lookup fails, the comments are still appended
                                    // and shown, only without feed details.
                                    commmentList.addAll(comment);
                                    if (view != null){
                                        view.setCommentData(commmentList);
                                    }
                                }

                                @Override
                                public void onNext(List<TNPFeed> tnpFeeds) {
                                    // Every comment is compared with every returned feed, and the
                                    // target feed and author feed are matched separately. For
                                    // example, 20 comments and 10 feeds take 200 passes, each with
                                    // two id checks.
                                    if (tnpFeeds != null && tnpFeeds.size() != 0) {
                                        int count = comment.size();
                                        int tnp_count = tnpFeeds.size();
                                        for (int i = 0; i < count; i++){
                                            for (int j = 0; j < tnp_count; j++){
                                                if (tnpFeeds.get(j).getFeedId().equals(comment.get(i).getToFeedId())){
                                                    comment.get(i).setToFeed(tnpFeeds.get(j));
                                                }
                                                if (tnpFeeds.get(j).getFeedId().equals(comment.get(i).getFeedId())){
                                                    comment.get(i).setFeed(tnpFeeds.get(j));
                                                }
                                            }
                                        }
                                    }
                                    // The page is appended rather than replacing the list, so
                                    // loadDataMore pages build up. The reload paths clear the list
                                    // first.
                                    commmentList.addAll(comment);
                                    if (view != null){
                                        view.setCommentData(commmentList);
                                    }
                                }
                            });
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 评论列表中删除日志评论功能
     *
     * @param commentId 评论id
     * @param feedId    日志id
     */
    public void commentDelete(String commentId, String feedId) {
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        input.setFeedId(feedId);
        Subscription subscription = interactModel.deleteComment(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentDeleteResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommentDeleteResult commentDeleteResult) {
                        // Only status 1 triggers the reload: the list is cleared, endId returns to
                        // "0", and the first page is fetched again. Errors are ignored.
                        if (commentDeleteResult.getStatus() == 1) {
                            commmentList.clear();
                            commentInput.setEndId("0");
                            loadCommentData();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 判断是否是自己的评论，是否点击弹出回复、删除窗口
     *
     * @param comment 评论内容
     */
    @Override
    public void replyComment(final CommentItemBean comment) {
        IBasicProvider provider = PublicProviderUtils.getProvider(IBasicProvider.class);
        // A comment with no feed id, or one that is not the user's own card, opens the reply view
        // directly. The user's own comments get a menu with reply and delete options.
        if (TextUtils.isEmpty(comment.getFeedId()) || !provider.isMyCard(comment.getFeedId())) {
            view.openReplayCommentView(comment);
        } else {
            List<String> menu = new ArrayList<>();
            menu.add(view.getContext().getString(R.string.trends_comment_reply));
            menu.add(view.getContext().getString(R.string.trends_comment_delete));
            popMenu = new BottomPopMenu(view.getContext(),
                    menu,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            NBSEventTraceEngine.onItemClickEnter(view, i, this);
                            // Position 0 replies and position 1 asks for confirmation before
                            // deleting. The menu closes after any choice, and the
                            // NBSEventTraceEngine calls wrap the handler.
                            switch (i) {
                                case 0:
                                    NewsDetailPresenter.this.view.openReplayCommentView(comment);
                                    break;
                                case 1:
                                    DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(NewsDetailPresenter.this.view.getContext(), "是否确认删除?", "取消", "确定", new DialogViewListener() {
                                        @Override
                                        public void btnRightConfirm() {
                                            // The delete runs only when the right-hand confirm
                                            // button is pressed; cancelling does nothing.
                                            commentDelete(comment.getCommentId(), comment.getFeedId());
                                        }

                                        @Override
                                        public void btnLeftCancel() {

                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                            popMenu.dismiss();
                            NBSEventTraceEngine.onItemClickExit();
                        }
                    }, false);
            popMenu.show();
        }
    }

    @Override
    public void loadDataMore(int display) {
        // Only a display value of 0 loads more. endId becomes the id of the last loaded comment;
        // if the list is empty, the current endId is kept.
        if (display == 0) {
            if (commmentList != null && commmentList.size() > 0) {
                commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
            }
            loadCommentData();
        }
    }

    /**
     * 添加文字、图片评论
     *
     * @param content
     * @param pictureList
     */
    @Override
    public void addComment(String feedId, String content, List<ImageItem> pictureList, CommentItemBean toComment) {
        AddCommentInput input = new AddCommentInput();
        input.setContentId(contentId);
        input.setFeedId(feedId);
        input.setContent(content);
        input.setPictureList(pictureList);
        if (toComment != null) {
            input.setToCommentId(toComment.getCommentId());
            input.setToFeedId(toComment.getFeedId());
        }
        // The tracking event is sent before the request. For a reply it includes the target
        // comment's feed title if one is attached, and an empty string otherwise.
        TrendsInteractEmbed.newsComment(contentId, title, input.getToCommentId(),
                input.getToFeedId(), toComment != null && toComment.getFeed() != null ? toComment.getFeed().getTitle() : "");
        // This request also decrements taskCount in onCompleted and onError. Once the two initial
        // loads have brought the counter to zero, those decrements go below zero and never dismiss
        // the dialog.
        Subscription subscription = interactModel.addComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddCommentResult>() {
                    @Override
                    public void onCompleted() {
                        if (checkTaskComplete()) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            checkTaskComplete();
                            // On failure the view's feed data is cleared and the send is reported
                            // as failed.
                            view.setFeedData(null);
                            view.onSendCommentState(false);
                        }
                    }

                    @Override
                    public void onNext(AddCommentResult result) {
                        // On success the list reloads from the first page before the view is told
                        // that the comment was sent.
                        commmentList.clear();
                        commentInput.setEndId("0");
                        loadCommentData();
                        if (view != null) {
                            view.onSendCommentState(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    private boolean checkTaskComplete() {
        // decrementAndGet decrements atomically and returns the new value, so exactly one caller
        // sees the counter reach zero.
        return taskCount.decrementAndGet() == 0;
    }

    @Override
    public void onDestroyPresenter() {
    }
}
