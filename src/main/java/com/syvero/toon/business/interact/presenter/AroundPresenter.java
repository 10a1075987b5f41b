/*
 * Presents one content item's detail screen. It loads the item, its paged comments and the
 * poster's feed, and it handles liking, posting, replying to and deleting comments, and deleting
 * the item itself. initData must run first, because it reads the content id from the Intent and
 * builds the comment request and the task counter that later calls use. The three startup loads
 * share an AtomicInteger: each load that finishes decrements it, and the one that reaches zero
 * hides the loading dialog. Every request delivers its results on the main thread, touches the
 * view only after a null check, and is added to the inherited compositeSubscription.
 */
package com.syvero.toon.business.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.interact.bean.AddCommentInput;
import com.syvero.toon.business.interact.bean.AddCommentResult;
import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.DoLikeInput;
import com.syvero.toon.business.interact.bean.InteractCommentInput;
import com.syvero.toon.business.interact.bean.InteractCommentResult;
import com.syvero.toon.business.interact.bean.ThingDeleteInput;
import com.syvero.toon.business.interact.bean.ThingDeleteResult;
import com.syvero.toon.business.interact.bean.ThingsDetailInput;
import com.syvero.toon.business.interact.bean.ThingsDetailResult;
import com.syvero.toon.business.interact.contract.AroundContract;
import com.syvero.toon.business.interact.contract.InteractContract;
import com.syvero.toon.business.interact.model.AroundModel;
import com.syvero.toon.business.interact.model.DoLikeModel;
import com.syvero.toon.business.interact.model.InteractModel;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.presenter.RichDetailPresenter;
import com.syvero.toon.business.trends.util.TrendsInteractEmbed;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses view, commmentList, compositeSubscription, setNoDataView, openFrame(String) and the list
 * form of obtainFeedInfo from RichDetailPresenter.
 */
public class AroundPresenter extends RichDetailPresenter{

    private AroundContract.Model model = new AroundModel();
    private InteractContract.Model interactModel = new InteractModel();
    private DoLikeModel doLikeModel = new DoLikeModel();
    private String contentId;// 约事id
    /**
     * Paging request reused by every comment load. endId moves to the last loaded comment for the
     * next page and is reset to "0" to start over.
     */
    private InteractCommentInput commentInput;
    /**
     * Kept in a field so that the item listener can dismiss the menu it belongs to. Each new menu
     * replaces the previous one.
     */
    private BottomPopMenu popMenu;// 底部弹出菜单
    /**
     * Set by the detail load and read later by openFrame, clickBack and the tracking calls. Until
     * the load returns it is null, and those calls then do nothing, take the plain back path, or
     * send empty strings.
     */
    private ThingsDetailResult detail;// 约事详情
    /**
     * Set when the feed lookup returns. Only its title is read, for tracking, and an empty string
     * is sent while it is still null.
     */
    private Feed feed;//约事详情源
    /**
     * Number of startup loads still outstanding. It is null until initData gets a non-null Intent,
     * so nothing that counts may run before that.
     */
    private AtomicInteger taskCount;// 任务计数

    public AroundPresenter(RichDetailContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {
        if(intent!=null){
            contentId = intent.getStringExtra("content_id");
            // Only two loads start here. The third, the feed lookup, is started from the detail
            // result, so the dialog stays up until all three have reported.
            taskCount = new AtomicInteger(3);// 约事详情、评论列表，feed信息
            initInputParams();
            view.showLoadingDialog(true);
            loadThingsDetail();
            loadCommentData();
        }
    }

    /**
     * startId and endId of "0" request the first page. loadDataMore later moves endId forward.
     */
    private void initInputParams() {
        commentInput = new InteractCommentInput();
        commentInput.setContentId(contentId);
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
    }


    /**
     * 跳转名片详情
     */
    @Override
    public void openFrame() {
        // Does nothing until the detail has loaded, because the feed id comes from it.
        if(detail!=null){
            openFrame(detail.getFeedId());
        }
    }

    @Override
    public void clickBack() {
        // A status of 0 or 2 is treated as though the item were deleted, so the caller receives
        // the is_delete_success flag. A null detail or a null status takes the plain RESULT_OK
        // path.
        if(detail!=null&&detail.getStatus()!=null&&(detail.getStatus()==0||detail.getStatus()==2)){
            deleteResult(contentId);
        }else{
            Intent intent = new Intent();
            ((Activity)view.getContext()).setResult(Activity.RESULT_OK,intent);
            ((Activity)view.getContext()).finish();
        }
    }

    /**
     * 当约事删除后的操作
     */
    @Override
    public void deleteResult(String contentId){
        // Posts the delete on RxBus so that other subscribers can drop the item, then returns the
        // flag to the starting screen and closes this one. The view's context must be an Activity,
        // or the casts throw ClassCastException.
        EventTrendsDelete trendsDelete = new EventTrendsDelete(contentId);
        RxBus.getInstance().send(trendsDelete);
        Intent intent = new Intent();
        intent.putExtra("is_delete_success",true);
        ((Activity)view.getContext()).setResult(Activity.RESULT_OK,intent);
        ((Activity)view.getContext()).finish();
    }

    /**
     * 底部弹出菜单
     */
    @Override
    public void clickRightBtn() {
        // A one-entry menu, so position 0 is the only action.
        final List<String> operationList = new ArrayList<>();
        operationList.add("删除");

        popMenu = new BottomPopMenu(view.getContext(), operationList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch(position){
                    case 0:
                        deleteThing();// 删除约事
                        break;
                    default:
                        break;
                }
                popMenu.dismiss();
            }
        },false);
        popMenu.show();
    }

    /**
     * 删除约事
     */
    private void deleteThing() {
        // On failure the dialog is hidden. On success it is not hidden, because the screen
        // finishes instead.
        view.showLoadingDialog(true);
        ThingDeleteInput input = new ThingDeleteInput();
        input.setObjId(contentId);
        Subscription subscription = model.deleteThing(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThingDeleteResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.dismissLoadingDialog();
                            ToastUtil.showErrorToast("删除失败！");
                        }
                    }

                    @Override
                    public void onNext(ThingDeleteResult thingDeleteResult) {
                        // Only status 1 closes the screen; any other status dismisses the loading
                        // dialog and shows a failure message.
                        if(thingDeleteResult.getStatus()==1){
                            if(view != null){
                                deleteResult(contentId);
                            }
                        }else if(view != null){
                            view.dismissLoadingDialog();
                            ToastUtil.showErrorToast("删除失败！");
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 获取约事详情
     */
    private void loadThingsDetail() {
        ThingsDetailInput input = new ThingsDetailInput();
        input.setObjId(contentId);
        Subscription subscription = model.getThingsDetailById(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThingsDetailResult>() {
                    @Override
                    public void onCompleted() {
                        // Reaching zero here means the comment and feed loads have already
                        // reported, so this is the last task and it hides the dialog.
                        if(checkTaskComplete()&&view!=null){
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error hides the dialog at once, without waiting for the other loads,
                        // and still counts this task as done.
                        if(view!=null){
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(ThingsDetailResult thingsDetailResult) {

                        // Stored before the view check so that openFrame, clickBack and the
                        // tracking calls can use it even when the view is gone.
                        detail = thingsDetailResult;
                        if(view!=null){
                            if(thingsDetailResult.getStatus()!=null){
                                // Any status other than 1 or 4 shows the no-data view, but the
                                // fields below are still filled from the same result.
                                if(thingsDetailResult.getStatus()!=1&&thingsDetailResult.getStatus()!=4){
                                    setNoDataView(thingsDetailResult.getStatus());
                                }
                            }
                            view.setDetailData(thingsDetailResult.getDetailContentList());
                            view.setCreateTime(thingsDetailResult.getCreateTime());
                            view.setFavourCount(thingsDetailResult.getLikeCount(),thingsDetailResult.getLikeStatus());
                            if(!TextUtils.isEmpty(thingsDetailResult.getLocation())){
                                try{
                                    // The location arrives as a JSON string, and a parse failure
                                    // is swallowed, leaving the location unset. The coordinates
                                    // are joined as longitude&latitude, so 116.4 and 39.9 become
                                    // "116.4&39.9".
                                    TrendsLocation location = new Gson().fromJson(thingsDetailResult.getLocation(),TrendsLocation.class);
                                    view.setLocation(location.getAddress(),location.getLongitude()+"&"+location.getLatitude());
                                }catch(Exception e){}
                            }else{
                                view.setLocation("","");
                            }
                            // This starts the third counted task; an empty feed id skips the
                            // request and ticks the count at once.
                            obtainFeedInfo(thingsDetailResult.getFeedId());
                            IBasicProvider basicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
                            // The delete button is shown only when isMyCard accepts the poster's
                            // feed id; otherwise it is left untouched.
                            if(basicProvider.isMyCard(thingsDetailResult.getFeedId())){
                                view.isShowDelBtn(true);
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
        // Loads one page for commentInput's current ids and appends it to commmentList. A caller
        // that wants a fresh list must clear the list and reset endId first, as commentDelete and
        // addComment do.
        Subscription subscription = interactModel.getCommentList(commentInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractCommentResult>() {
                    @Override
                    public void onCompleted() {
                        if(checkTaskComplete()&&view!=null){
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view!=null){
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(InteractCommentResult commentResult) {
                        if(view!=null&&commentResult!=null){
                            // A missing count is shown as 0.
                            view.setCommentCount(commentResult.getCommentCount()==null?0:commentResult.getCommentCount());
                            final List<CommentItemBean> comment = commentResult.getCommentList();
                            // Both the target's and the author's feed id of every comment go into
                            // one list, duplicates included, so that both can be resolved in one
                            // lookup. For example, 20 comments yield at most 40 ids.
                            List<String> feedList = new ArrayList<>();
                            for(CommentItemBean bean:comment){
                                if(!TextUtils.isEmpty(bean.getToFeedId())){
                                    feedList.add(bean.getToFeedId());
                                }
                                if(!TextUtils.isEmpty(bean.getFeedId())){
                                    feedList.add(bean.getFeedId());
                                }
                            }
                            // If the feed lookup fails, this page of comments is appended to the
                            // list without feeds.
                            obtainFeedInfo(feedList, new Subscriber<List<TNPFeed>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    commmentList.addAll(comment);
                                    if(view!=null){
                                        view.setCommentData(commmentList);
                                    }
                                }

                                @Override
                                public void onNext(List<TNPFeed> list) {
                                    // Checks every fetched feed against every comment, so 20
                                    // comments and 15 feeds mean 300 comparisons. A comment whose
                                    // ids match nothing keeps its feeds unset, and an empty result
                                    // appends the comments unchanged.
                                    if(list!=null&&list.size()!=0){
                                        int count = comment.size();
                                        int tnp_count = list.size();
                                        for(int i=0;i<count;i++){
                                            for(int j=0;j<tnp_count;j++){
                                                if(list.get(j).getFeedId().equals(comment.get(i).getToFeedId())){
                                                    comment.get(i).setToFeed(list.get(j));
                                                }
                                                if(list.get(j).getFeedId().equals(comment.get(i).getFeedId())){
                                                    comment.get(i).setFeed(list.get(j));
                                                }
                                            }
                                        }
                                    }
                                    // The whole accumulated list, not only this page, is handed to
                                    // the view.
                                    commmentList.addAll(comment);
                                    if(view!=null){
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
     * 上下拉
     */
    @Override
    public void loadDataMore(int display) {
        // Only display 0 fetches; any other value does nothing. With comments loaded, endId
        // becomes the last comment's id so that the next page follows it. An empty list leaves
        // endId unchanged.
        if(display==0){
            if(commmentList!=null&&commmentList.size()>0){
                commentInput.setEndId(commmentList.get(commmentList.size()-1).getCommentId());
            }
            loadCommentData();
        }
    }

    /**
     *  判断任务是否全部完成
     */
    private boolean checkTaskComplete() {
        // Decrements before comparing, so starting from 3 the third call returns true, and any
        // further call returns false as the count drops below zero.
        return taskCount.decrementAndGet()==0;
    }

    /**
     * 获取FeedInfo
     */
    private void obtainFeedInfo(String feedId) {
        // With an empty id the count drops during the detail's onNext. If the comments are already
        // done, 3 goes to 1 here, and the detail's own onCompleted then takes it to 0 and hides
        // the dialog.
        if(!TextUtils.isEmpty(feedId)){
            IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if(iFeedProvider!=null){
                Subscription subscription = iFeedProvider.obtainFeed(feedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPFeed>() {
                            @Override
                            public void onCompleted() {
                                if(checkTaskComplete()&&view!=null){
                                    view.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The counter is decremented only while the view exists, and on
                                // error the view receives null as its feed.
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                    checkTaskComplete();
                                    view.setFeedData(null);
                                }
                            }

                            @Override
                            public void onNext(TNPFeed tnpFeed) {
                                // The feed is stored and the tracking event recorded even when the
                                // view is gone, so later tracking calls have the title.
                                feed = tnpFeed;
                                TrendsInteractEmbed.thingDetail(contentId, feedId, feed.getTitle());
                                if(view != null){
                                    view.setFeedData(tnpFeed);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }else if(checkTaskComplete()&&view!=null){
            view.dismissLoadingDialog();
        }
    }

    /**
     * 点赞
     */
    @Override
    public void doZan() {
        // The tracking call runs before the request, with empty strings while the detail or the
        // feed has not loaded.
        TrendsInteractEmbed.thingFavour(contentId, detail != null ? detail.getFeedId() : "", feed != null ? feed.getTitle() : "", true);
        DoLikeInput input = new DoLikeInput();
        input.setContentId(contentId);
        // The second argument is 0 here and 1 from cancelZan. The response carries the new count
        // and status for the view.
        Subscription subscription = doLikeModel.doLikeAndCancel(input,0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view!=null){
                            // On failure the view receives -1 as the count with status 0.
                            // cancelZan sends status 1 in the same case.
                            view.setFavourCount(-1,0);
                        }
                    }

                    @Override
                    public void onNext(DoLikeBean doLikeBean) {
                        if(view!=null){
                            view.setFavourCount(doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 取消点赞
     */
    @Override
    public void cancelZan() {
        TrendsInteractEmbed.thingFavour(contentId, detail != null ? detail.getFeedId() : "", feed != null ? feed.getTitle() : "", false);
        DoLikeInput input = new DoLikeInput();
        input.setContentId(contentId);
        Subscription subscription = doLikeModel.doLikeAndCancel(input,1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view!=null){
                            view.setFavourCount(-1,1);
                        }
                    }

                    @Override
                    public void onNext(DoLikeBean doLikeBean) {
                        if(view!=null){
                            view.setFavourCount(doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }


    /**
     * 删除自己的评论
     */
    public void commentDelete(String commentId, String feedId){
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
                        // Errors and any status other than 1 leave the list untouched and show
                        // nothing to the user.
                        if(commentDeleteResult.getStatus()==1){
                            // After a successful delete, the list is cleared and reloaded from the
                            // first page.
                            commentInput.setEndId("0");
                            commmentList.clear();
                            loadCommentData();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void replyComment(CommentItemBean comment){
        // Comments without a feed id, or for which isMyCard returns false, go straight to the
        // reply view. Any other comment gets a menu that also offers delete.
        IBasicProvider basicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
        if(TextUtils.isEmpty(comment.getFeedId())||!basicProvider.isMyCard(comment.getFeedId())){
            view.openReplayCommentView(comment);
        }else{
            final List<String> operationList = new ArrayList<>();
            operationList.add(view.getContext().getString(R.string.trends_comment_reply));
            operationList.add(view.getContext().getString(R.string.trends_comment_delete));

            popMenu = new BottomPopMenu(view.getContext(), operationList, new AdapterView.OnItemClickListener() {
                // The clicked row is named view1 so that view inside this listener still means the
                // presenter's view, not the list row.
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                    switch(position){
                        case 0:
                            view.openReplayCommentView(comment);
                            break;
                        case 1:
                            // Deletion runs only from the right-hand confirm button; cancel does
                            // nothing.
                            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(view.getContext(), "是否确认删除?", "取消", "确定", new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    commentDelete(comment.getCommentId(),comment.getFeedId());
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
                }
            },false);
            popMenu.show();
        }
    }

    /**
     * 添加评论
     * @param feedId 评论提交人feedId
     * @param content 回复的内容
     * @param pictureList 回复的图片
     */
    @Override
    public void addComment(String feedId, String content, List<ImageItem> pictureList, CommentItemBean toComment) {
        // Reply target ids are set only when toComment is given. A top-level comment leaves them
        // unset, and the tracking call passes on whatever the input returns for them.
        AddCommentInput input = new AddCommentInput();
        input.setContentId(contentId);
        input.setFeedId(feedId);
        input.setContent(content);
        input.setPictureList(pictureList);
        if(toComment!=null){
            input.setToCommentId(toComment.getCommentId());
            input.setToFeedId(toComment.getFeedId());
        }
        TrendsInteractEmbed.thingComment(contentId, detail != null ? detail.getFeedId() : "", feed != null ? feed.getTitle() : ""
                , input.getToCommentId(), input.getToFeedId(), toComment != null && toComment.getFeed() != null ? toComment.getFeed().getTitle() : "");

        Subscription subscription = interactModel.addComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddCommentResult>() {
                    @Override
                    public void onCompleted() {
                        // This request shares the startup counter, so its completion and its error
                        // both decrement it.
                        if(checkTaskComplete()&&view!=null){
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // onSendCommentState reports the send outcome to the view: false here,
                        // true in onNext.
                        if (view != null) {
                            view.dismissLoadingDialog();
                            checkTaskComplete();
                            view.setFeedData(null);
                            view.onSendCommentState(false);
                        }
                    }

                    @Override
                    public void onNext(AddCommentResult result) {
                        // A successful post clears the list and reloads so that the new comment
                        // appears; the reload starts from the first page.
                        commentInput.setEndId("0");
                        commmentList.clear();
                        loadCommentData();
                        if(view != null){
                            view.onSendCommentState(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }


}
