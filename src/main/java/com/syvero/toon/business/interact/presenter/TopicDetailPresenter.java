/*
 * Drives a topic detail screen by holding one list of ITopicDetailBean items that is pushed to the
 * view after each change: the subject body first, then its questions, or a reload placeholder when
 * loading fails. initData must run first, because the stored contentId feeds every request;
 * loadData fetches the subject and, once it arrives, requests the first page of questions, while
 * pull-down and pull-up re-enter the same paging routine with or without resetting the cursor.
 * Each request runs on the io scheduler, is delivered on the Android main thread, and is
 * registered in one CompositeSubscription that onDestroyPresenter cancels before releasing the
 * view and model.
 */
package com.syvero.toon.business.interact.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.DoLikeInput;
import com.syvero.toon.business.interact.bean.GetLikeCommentInput;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicDetailReloadBean;
import com.syvero.toon.business.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.toon.business.interact.contract.TopicDetailContract;
import com.syvero.toon.business.interact.model.DoLikeModel;
import com.syvero.toon.business.interact.model.NewsModel;
import com.syvero.toon.business.interact.model.TopicDetailModel;
import com.syvero.toon.business.interact.util.BuriedPointUtil;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private TopicDetailContract.View view;
    private TopicDetailContract.Model model;
    /**
     * Every request subscription is added here, so a single unsubscribe in onDestroyPresenter
     * stops all pending deliveries.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Expected layouts are the reload placeholder alone, the body plus the placeholder, or the
     * body followed by question items; getQuestionList reads the last element as a QuestionOutput
     * to get its paging cursor.
     */
    private List<ITopicDetailBean> uiListData; //列表数据
    private TopicDetailSubjectContentOutput detailBody; //本页数据

    /**
     * Paging cursor: startId "0" with endId null asks for the first page, and after a non-empty
     * result startId becomes null and endId holds the last loaded question id; "0".equals(startId)
     * is how callbacks tell a refresh from a load-more.
     */
    private String startId = "0";
    private String endId = null;

    private String contentId; //本页ID

    /**
     * One shared placeholder is reused; its reload type is 1 when the subject itself could not
     * load and 2 when the subject is shown but the question list failed.
     */
    private TopicDetailReloadBean reloadBean = new TopicDetailReloadBean();

    /**
     * Only the most recently tapped like view is kept; its tag holds the question id so a late
     * response for an earlier tap is matched against the current tag and ignored if it differs.
     */
    private View doLikeView;

    public TopicDetailPresenter(TopicDetailContract.View view) {
        this.view = view;
        this.model = new TopicDetailModel();
        this.compositeSubscription = new CompositeSubscription();
        uiListData = new ArrayList<>();
    }

    @Override
    public void initData(Intent intent) {
        // May be null when the extra is missing; both the subject request and every question-list
        // request are built from it.
        contentId = intent.getStringExtra("content_id");
    }

    @Override
    public void onDestroyPresenter() {
        // After this runs the list and model are null, so no other presenter method may be called;
        // callbacks still in flight only check view.
        if (uiListData != null) {
            uiListData.clear();
            uiListData = null;
        }
        if (compositeSubscription != null) {
            // Once a CompositeSubscription is unsubscribed, any subscription later added to it is
            // also unsubscribed immediately.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        contentId = null;
        detailBody = null;
        view = null;
        model = null;
    }

    /**
     * Replaces the whole list with the type-1 placeholder and also asks the view for its empty
     * state; loadData passes -1 both when offline and when the request fails.
     */
    private void setNoDataView(int type) {
        reloadBean.setReloadType(1);
        uiListData.clear();
        uiListData.add(reloadBean);
        view.updateListView(uiListData);
        view.showNoDataView(type,null,0,0);
    }

    @Override
    public void loadData() {
        // Checked before building the request so an offline start shows the empty state without
        // touching the model.
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            setNoDataView(-1);
        } else {
            TopicDetailInput input = TopicDetailInput.getSubjectContentInput(contentId);
            Observable<TopicDetailSubjectContentOutput> observable =
                    model.getSubjectContent(input);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicDetailSubjectContentOutput>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                setNoDataView(-1);
                            }
                        }

                        @Override
                        public void onNext(TopicDetailSubjectContentOutput output) {
                            if (view != null) {
                                // Kept because each later question-list refresh rebuilds the list
                                // starting from this body, and analytics in addQuestion and doLike
                                // read its id and title.
                                detailBody = output;
                                uiListData.add(detailBody);
                                view.updateListView(uiListData);
                                BuriedPointUtil.topic_OpenDetail(output.getContentId(),output.getTitle());
                                //请求问题列表
                                getQuestionList(true);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void pullDownList() {
        // Passing true resets the cursor to "0"/null, so the first page replaces the current
        // questions.
        getQuestionList(true);
    }

    @Override
    public void getPullUpList() {
        // Passing false keeps the cursor, so the request continues after the endId of the last
        // loaded question.
        getQuestionList(false);
    }

    @Override
    public void addQuestion(TopicDetailInput input) {
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            ToastUtil.showVerboseToast(ToonApplication.getInstance().getString(R.string.socia_vicinity_net_error));
        } else {
            // The send button stays disabled while the request is pending; only the error path
            // turns it back on.
            view.setSendBtnClick(false);
            Observable<Boolean> observable = model.addQuestion(input);
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                ToastUtil.showVerboseToast("发布问题失败");
                                view.setSendBtnClick(true);
                            }
                        }

                        @Override
                        public void onNext(Boolean output) {
                            if (view != null) {
                                // On success the input is reset, the first page is reloaded so the
                                // new question appears, and the comment count is increased by
                                // exactly 1; detailBody must already be set for the analytics
                                // call.
                                view.setDefaultEditView();
                                //请求问题列表
                                BuriedPointUtil.topic_AddQuestion(detailBody.getContentId(),detailBody.getTitle());
                                getQuestionList(true);
                                //更新消息数目
                                view.updateCommentCount(1);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void doLike(View v, String questionId, int likestatus, TopicDetailQuestionListOutput.QuestionOutput output) {
        doLikeView = v;
        // The tag links this view to its request; onNext compares it with the returned content id
        // before touching any widget.
        doLikeView.setTag(questionId);

        // Reads the context from view, so this must be called while the presenter is still
        // attached.
        if (NetWorkUtils.isNetworkAvailable(view.getContext())) {
            DoLikeInput likeInput = new DoLikeInput();
            likeInput.setContentId(questionId);
            DoLikeModel doLikeModel = new DoLikeModel();
            // The like status given by the caller is passed straight to DoLikeModel together with
            // the question id set as content id.
            Subscription sub = doLikeModel.doLikeAndCancel(likeInput, likestatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DoLikeBean>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                if (e instanceof RxError) {
                                    int errorCode = ((RxError) e).errorCode;
                                    // Only for this one RxError code is the bound item marked as
                                    // liked (status 1) locally; any other error leaves the item
                                    // and widgets as they were.
                                    if (errorCode == 120074) {
                                        //已点过赞
                                        output.setLikeStatus(1);
                                    }
                                }

                            }
                        }


                        @Override
                        public void onNext(DoLikeBean doLikeBean) {

                            if (doLikeBean != null) {
                                if (doLikeView != null) {
                                    // A response for a different question than the view's current
                                    // tag is dropped, so a recycled or re-tapped view is not
                                    // painted with stale counts.
                                    if (doLikeBean.getContentId().equals(doLikeView.getTag())) {
                                        TextView tvLikeCount = (TextView) doLikeView.findViewById(R.id.tv_like);
                                        ImageView img_like = (ImageView) doLikeView.findViewById(R.id.img_like);
                                        int likeCount = doLikeBean.getLikeCount();
                                        int likeState = doLikeBean.getLikeStatus();
                                        // Server values are written back into the bound item so
                                        // the row keeps them when the list is redrawn.
                                        output.setLikeCount(likeCount);
                                        output.setLikeStatus(likeState);
                                        // Zero or a negative count shows the placeholder text
                                        // instead of a number, e.g. 0 shows the placeholder and 3
                                        // shows "3".
                                        if (likeCount <= 0) {
                                            tvLikeCount.setText("赞");
                                        } else {
                                            tvLikeCount.setText(likeCount + "");
                                        }
                                        // The icon grows from 70% to 120% of its size around its
                                        // own center over 400 ms; fillAfter is false, so it
                                        // returns to normal size at the end.
                                        ScaleAnimation sa = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        sa.setDuration(400);
                                        sa.setFillAfter(false);
                                        img_like.startAnimation(sa);

                                        // Status 1 gets the red icon and text with a final
                                        // analytics argument of 0, any other status gets grey with
                                        // 1; a missing feed sends an empty title.
                                        if (likeState == 1) {
                                            BuriedPointUtil.topic_DoLike(detailBody.getContentId(),detailBody.getTitle(),output.getQuestionId(),output.getFeedId(),
                                                    output.getFeed() == null ? "" : output.getFeed().getTitle(), 0);
                                            //已点赞
                                            img_like.setImageResource(R.drawable.interact_like_on);
                                            tvLikeCount.setTextColor(Color.parseColor("#DF3031"));
                                        } else {
                                            //未点赞
                                            img_like.setImageResource(R.drawable.interact_like_off);
                                            tvLikeCount.setTextColor(Color.parseColor("#868686"));
                                            BuriedPointUtil.topic_DoLike(detailBody.getContentId(),detailBody.getTitle(),output.getQuestionId(),output.getFeedId(),
                                                    output.getFeed() == null ? "" : output.getFeed().getTitle(), 1);
                                        }
                                    }
                                }
                            }
                        }
                    });
            compositeSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(view.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void clickItem(int position, ITopicDetailBean output) {

    }

    /**
     * A pull-down resets the cursor first, so the offline and error branches below also see
     * startId "0" and treat the request as a refresh.
     */
    private void getQuestionList(boolean isPullDown) {
        if (isPullDown) {
            startId = "0";
            endId = null;
        }
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            // Offline keeps the body visible with the type-2 placeholder under it and ends the
            // pull-down spinner without sending a request.
            reloadBean.setReloadType(2);
            uiListData.clear();
            uiListData.add(detailBody);
            uiListData.add(reloadBean);
            view.updateListView(uiListData);
            view.onPullDownRefreshComplete();
        } else {
            TopicDetailInput input = TopicDetailInput.getQuestionListInput(contentId, startId, endId);
            Observable<TopicDetailQuestionListOutput> observable =
                    model.getQuestionList(input);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicDetailQuestionListOutput>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            // A failed first page rebuilds the list as body plus placeholder; a
                            // failed load-more only stops the pull-up spinner and keeps the
                            // questions already shown.
                            if ("0".equals(startId)) {
                                reloadBean.setReloadType(2);
                                uiListData.clear();
                                uiListData.add(detailBody);
                                uiListData.add(reloadBean);
                                view.updateListView(uiListData);
                                view.onPullDownRefreshComplete();
                            } else {
                                view.onPullUpRefreshComplete();
                            }
                        }

                        @Override
                        public void onNext(TopicDetailQuestionListOutput output) {

                            if (view != null) {
                                // On a first page the old questions are dropped but the body is
                                // re-added as the head, keeping index 0 for it.
                                if ("0".equals(startId)) {
                                    //下拉刷新，去除之前问题列表数据
                                    uiListData.clear();
                                    uiListData.add(detailBody);
                                    view.onPullDownRefreshComplete();
                                }
                                //刷新或加载更多
                                uiListData.addAll(output.getQuestionList());
                                // Size above 1 means at least one question follows the body; e.g.
                                // body plus 10 questions gives size 11 and endId becomes the 10th
                                // question's id, while an empty first page leaves size 1 and the
                                // cursor at "0"/null.
                                if (uiListData.size()>1) {
                                    //非无数据
                                    startId = null;
                                    endId = ((TopicDetailQuestionListOutput.QuestionOutput) uiListData.get(uiListData.size()-1)).getQuestionId();
                                }
                                // Both spinners are stopped here, so a load-more and a refresh end
                                // the same way.
                                view.onPullUpRefreshComplete();
                                view.updateListView(uiListData);
                                // Started only after the list is shown, so the questions appear
                                // without waiting for feed data.
                                getFeedInfo(output);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    private void getFeedInfo(TopicDetailQuestionListOutput output) {
        if (NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            // Errors are ignored, and the emitted value is used only as a signal: the view is
            // redrawn from uiListData, not from what the model returns.
            Subscription subscription = model.obtainFeedList(output)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TopicDetailQuestionListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TopicDetailQuestionListOutput topicDetailQuestionListOutput) {
                            if (view != null) {
                                if (topicDetailQuestionListOutput != null) {
                                    view.updateListView(uiListData);
                                }
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void getLikeCommentNum(String feedId) {
        // A single feed id is wrapped in a one-item id list; only the first returned bean is
        // forwarded to the view, and errors are silently ignored.
        if(NetWorkUtils.isNetworkAvailable(view.getContext())){
            GetLikeCommentInput input = new GetLikeCommentInput();
            List<String> list = new ArrayList<>();
            list.add(feedId);
            input.setIdList(list);
            NewsModel newsModel = new NewsModel();
            Subscription sub = newsModel.getLikeCommentNumList(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DoLikeBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<DoLikeBean> list) {
                            if (list != null && list.size() > 0) {
                                DoLikeBean likeBean = list.get(0);
                                if (likeBean != null) {
                                    view.updateLikeComment(likeBean.getContentId(), likeBean.getCommentCount(), likeBean.getLikeCount(), likeBean.getLikeStatus());
                                }
                            }
                        }
                    });
            compositeSubscription.add(sub);
        }
    }

    @Override
    public void updateLikeComment(String questionId,int comment, int like, int likeStatus) {
        if(uiListData != null){
            Iterator<ITopicDetailBean> iterator = uiListData.iterator();

            while (iterator.hasNext()) {
                ITopicDetailBean bean = iterator.next();
                if(bean instanceof TopicDetailQuestionListOutput.QuestionOutput){
                    if(TextUtils.equals(questionId,((TopicDetailQuestionListOutput.QuestionOutput) bean).getQuestionId())){
                        //更新信息
                        ((TopicDetailQuestionListOutput.QuestionOutput) bean).setCommentCount(comment);
                        ((TopicDetailQuestionListOutput.QuestionOutput) bean).setLikeStatus(likeStatus);
                        ((TopicDetailQuestionListOutput.QuestionOutput) bean).setLikeCount(like);
                        break;
                    }
                }
            }
        }
    }
}
