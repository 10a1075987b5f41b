/*
 * Drives a trend detail screen. loadData fetches the detail through the model. A status of 1 fills
 * the view and then starts the author-card, comment, favour and (for the author only) read-receipt
 * loads. Each list load fetches one page, resolves the card data for the feed ids it names through
 * IFeedProvider, and then hands the whole accumulated list to the view. User actions (like, cancel
 * like, comment, delete, share, read receipt, long-press menus) each start one request whose
 * Subscription goes into compositeSubscription. initData must run first, because it sets rssId and
 * feedId and builds the paging inputs. onDestroyPresenter cancels every subscription and nulls the
 * shared state.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.CommentResult;
import com.syvero.toon.business.myfocusandshare.bean.FavourResult;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.contract.MyShareContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.myfocusandshare.model.MyShareModel;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.ReadReceiptInput;
import com.syvero.toon.business.trends.bean.ReadReceiptListResult;
import com.syvero.toon.business.trends.bean.ReadReceiptResult;
import com.syvero.toon.business.trends.bean.SaveReadInput;
import com.syvero.toon.business.trends.bean.SaveReadReceiptResult;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.model.TrendsRichDetailModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.business.trends.util.TrendsInteractEmbed;
import com.syvero.toon.business.trends.util.TrendsShareUtil;
import com.syvero.toon.business.trends.view.TrendsArrowView;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichDetailPresenter implements RichDetailContract.Presenter,IOpenFrame {

    /**
     * Request code handed to the add-comment activity. onActivityResult matches it to bump the
     * comment count and reload the first comment page after a comment is posted.
     */
    private final int REQ_COMMENT = 113;
    /**
     * Each request started here is added to this composite so one unsubscribe in
     * onDestroyPresenter stops them all. It is set to null there, so no load may start after
     * destroy.
     */
    public CompositeSubscription compositeSubscription;

    public RichDetailContract.View view;

    /**
     * Set in loadData's onNext before the status is checked. isTrendMyself, the author-card
     * callbacks, comment count updates and clickBack all read it, and it stays null until the
     * detail request delivers.
     */
    private TrendsGetDetailResult detailResult;//内容

    public RichDetailContract.Model detailModel;

    private String rssId = "";

    /**
     * The viewer's card id from the intent. It goes into every request and is compared with author
     * and commenter feed ids to decide ownership.
     */
    public String feedId = "";

    public MyShareContract.Model zanModel;

    /**
     * Paging inputs built once by initInputParams. loadDataMore moves their endId to the last
     * loaded item, and the refresh paths put them back to the first page.
     */
    private CommentInput commentInput;
    private FavourInput favourInput;
    private ReadReceiptInput readReceiptInput;
    /**
     * Value 1 makes loadData scroll the view to its header before the request is sent.
     */
    private int from = 0;
    /**
     * Built only in the status 1 branch of loadData; clickRightBtn relies on it being present.
     */
    private TrendsArrowView trendsArrowView;

    /**
     * These lists grow with every page loaded, because each load appends. Any path that reloads
     * from the first page must clear the list first, as doZan, cancelZan and onActivityResult do.
     */
    public List<CommentItemBean> commmentList = new ArrayList<CommentItemBean>();
    public List<FavourResultBean> favourList = new ArrayList<FavourResultBean>();
    private BottomPopMenu popMenu;
    private List<ReadReceiptListResult> readList = new ArrayList<ReadReceiptListResult>();

    /**
     * Holds the latest like count. Its like list is favourList itself, so later appends show up
     * here without another set call.
     */
    public FavourResult favourResult = new FavourResult();

    /**
     * Registers itself with the view and creates its own models, so a presenter is usable as soon
     * as it is constructed and initData is called.
     */
    public RichDetailPresenter(RichDetailContract.View view) {
        compositeSubscription = new CompositeSubscription();
        this.view = view;
        view.setPresenter(this);
        this.detailModel = new TrendsRichDetailModel();
        this.zanModel = new MyShareModel();
    }

    @Override
    public void initData(Intent data) {
        // With a null intent nothing is loaded and the three input objects stay null.
        if (data != null) {
            rssId = data.getStringExtra("rssId");
            feedId = data.getStringExtra("visit_feedId");//我的card或者他人card
            from = data.getIntExtra("visit_type", 0);
            // The inputs must exist before loadData, because its success branch immediately calls
            // loadCommentData and loadFavourData, which read them.
            initInputParams();
            loadData();
            TrendsInteractEmbed.dynamicDetail(rssId, "", "");
        }
    }

    private void initInputParams() {
        commentInput = new CommentInput();
        commentInput.setRssId(rssId);
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
        // The current time is captured only here. Later refreshes reset only startId and endId and
        // keep this timestamp.
        commentInput.setCurrentTime(System.currentTimeMillis() + "");

        favourInput = new FavourInput();
        favourInput.setRssId(rssId);
        favourInput.setLine("20");

        readReceiptInput = new ReadReceiptInput();
        readReceiptInput.setRssId(rssId);
        readReceiptInput.setStartId("0");
        readReceiptInput.setEndId("0");
        readReceiptInput.setLine("20");
    }

    private void loadData() {
        // When offline, the no-network empty view (type -1) is shown and no request is sent.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            setNoDataView(-1);//无网络
        } else {
            if (from == 1) {
                view.scrollToHeader();
            }
            view.showLoadingDialog(true);
            TrendsGetDetailInput input = new TrendsGetDetailInput();
            input.setRssId(rssId);
            input.setFeedId(feedId);
            // Results are delivered on the main thread so the view can be touched directly. The
            // subscription is kept so destroy can cancel it.
            Subscription subscription = detailModel.getDetailContentById(input).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsGetDetailResult>() {

                        @Override
                        public void onCompleted() {
                            // view is nulled by onDestroyPresenter, so callbacks that arrive after
                            // destroy check it before use.
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TrendsGetDetailResult data) {
                            // Stored before the switch, so a deleted or status 2 result is kept
                            // too. clickBack later reads its status to report a deletion.
                            detailResult = data;
                            int status = data.getStatus();
                            switch (status) {
                                case 0://已删除
                                    setNoDataView(0);
                                    break;
                                case 1:
                                    view.setDetailData(data.getDetailContentList());
                                    view.setFavourCount(data.getLikeCount());
                                    view.setCommentCount(data.getCommentCount());
                                    // Null counts become 0 in both the label and setReadCount. For
                                    // example, 3 receipts out of a diffusion count of 10 renders
                                    // as "已读 3/10".
                                    view.setReadPercent(String.format("已读 %d/%d", data.getReadReceiptCount() == null ? 0 : data.getReadReceiptCount()
                                            , data.getDiffusionCount() == null ? 0 : data.getDiffusionCount()));
                                    view.setReadCount(data.getReadReceiptCount() == null ? 0 : data.getReadReceiptCount());
                                    if (!TextUtils.isEmpty(data.getLocation())) {
                                        // The location arrives as JSON text and is parsed with
                                        // Gson. Longitude and latitude are joined with "&",
                                        // longitude first, so 116.3 and 39.9 become "116.3&39.9".
                                        // An empty location clears both view fields.
                                        TrendsLocation location = new Gson().fromJson(data.getLocation(), TrendsLocation.class);
                                        view.setLocation(location.getAddress(), location.getLongitude() + "&" + location.getLatitude());
                                    } else {
                                        view.setLocation("", "");
                                    }
                                    //设置已读未读按钮
                                    if (data.getReadReceiptStatus() != null) {
                                        // The checks run in a fixed order. Status 0 hides both
                                        // controls before ownership is tested. The author then
                                        // sees only the list, whether the status is 1 or 2. Other
                                        // viewers see the button, checked when the status is 2.
                                        // Any other non-null value changes nothing.
                                        if (data.getReadReceiptStatus() == 0) {
                                            //动态可回执状态（0不可采取，1未读，2已读）
                                            view.setReadButtonVisible(false);
                                            view.setReadListVisible(false);
                                        } else if (isTrendMyself()) {
                                            view.setReadButtonVisible(false);
                                            view.setReadListVisible(true);
                                        } else if (data.getReadReceiptStatus() == 1) {
                                            view.setReadButtonVisible(true);
                                            view.setReadButtonChecked(false);
                                            view.setReadListVisible(false);
                                        } else if (data.getReadReceiptStatus() == 2) {
                                            // Remembered so clickBack reports the already-read
                                            // state even if doRead is never called.
                                            is_receipt_read = true;
                                            view.setReadButtonVisible(true);
                                            view.setReadButtonChecked(true);
                                            view.setReadListVisible(false);
                                        }
                                    } else {
                                        view.setReadButtonVisible(false);
                                        view.setReadListVisible(false);
                                    }

                                    // Fills the author header first, then sets the like button
                                    // through refreshView, then starts the comment and favour list
                                    // loads. Read receipts are loaded only when the viewer is the
                                    // author.
                                    obtainFeedInfo(data.getFeedId());
                                    refreshView();
                                    loadCommentData();
                                    loadFavourData();
                                    if (isTrendMyself()) {
                                        loadReadListData();
                                    }
                                    // Needs the view's context to be an Activity, as do the other
                                    // Activity casts in this class.
                                    trendsArrowView = new TrendsArrowView((Activity) view.getContext(), feedId, view, compositeSubscription);
                                    view.isShowDelBtn(true);
                                    break;
                                case 2:
                                    setNoDataView(2);
                                    break;
                            }

                        }

                    });
            compositeSubscription.add(subscription);
        }
    }

    //-1无网络
    public void setNoDataView(int type) {
        view.dismissLoadingDialog();
        int imageSourceId = 0, stringId = 0;
        switch (type) {
            case -1:
                imageSourceId = R.drawable.icon_empty_non_net;
                stringId = R.string.socia_vicinity_net_error;
                break;
            case 0:
                imageSourceId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_has_del;
                break;
            case 2:
                imageSourceId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_violate;
                break;
        }
        if (imageSourceId != 0 && stringId != 0) {
            view.showNoDataView(imageSourceId, view.getContext().getString(stringId), 64, 64);
        }
    }

    public void loadCommentData() {
        // Fetches one page with commentInput. For each comment it collects both the replied-to
        // feed id and the author feed id (duplicates are kept), resolves them in one batch,
        // attaches the cards, and appends the page to commmentList.
        Subscription subscription = detailModel.getCommentList(commentInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<CommentResult>() {
                    @Override
                    public void call(CommentResult result) {
                        if (result != null) {
                            final List<CommentItemBean> comment = result.getCommentList();
                            List<String> feedList = new ArrayList<>();
                            // A comment with both ids adds two entries. For example, 3 comments
                            // that are each replies add 6 ids; an empty page sends an empty id
                            // list.
                            for (CommentItemBean item : comment) {
                                if (!TextUtils.isEmpty(item.getToFeedId())) {
                                    feedList.add(item.getToFeedId());
                                }
                                if (!TextUtils.isEmpty(item.getFeedId())) {
                                    feedList.add(item.getFeedId());
                                }
                            }
                            obtainFeedInfo(feedList, new Subscriber<List<TNPFeed>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the card lookup fails, the page is still appended and
                                    // shown, just without card data.
                                    commmentList.addAll(comment);
                                    if (view != null) {
                                        view.setCommentData(commmentList);
                                    }
                                }

                                @Override
                                public void onNext(List<TNPFeed> tnpFeeds) {
                                    // If no cards come back, or the lookup errors, the comments
                                    // are still appended without author data.
                                    if (tnpFeeds != null && tnpFeeds.size() != 0) {
                                        int count = comment.size();
                                        int tnp_count = tnpFeeds.size();
                                        // Every comment is compared with every returned card, on
                                        // both ids. One card can therefore attach to several
                                        // comments, and each match first has its title replaced by
                                        // the remark name.
                                        for (int i = 0; i < count; i++) {
                                            for (int j = 0; j < tnp_count; j++) {
                                                if (tnpFeeds.get(j).getFeedId().equals(comment.get(i).getToFeedId())) {
                                                    getRemarkName(tnpFeeds.get(j), feedId);
                                                    comment.get(i).setToFeed(tnpFeeds.get(j));
                                                }
                                                if (tnpFeeds.get(j).getFeedId().equals(comment.get(i).getFeedId())) {
                                                    getRemarkName(tnpFeeds.get(j), feedId);
                                                    comment.get(i).setFeed(tnpFeeds.get(j));
                                                }
                                            }
                                        }
                                    }
                                    commmentList.addAll(comment);
                                    if (view != null) {
                                        // The view always receives the full accumulated list, not
                                        // just the new page.
                                        view.setCommentData(commmentList);
                                    }
                                }

                            });
                        }
                    }
                }));
        compositeSubscription.add(subscription);
    }

    /**
     * 查看点赞列表
     */
    private void loadFavourData() {
        // Fetches a favour page, appends it to favourList and copies the server's like count into
        // favourResult. An empty total list clears the view. Otherwise the cards for all
        // accumulated favours are resolved again, not only the new page.
        Subscription subscrition = zanModel.getNewFavourList(favourInput).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<FavourResult>() {
                    @Override
                    public void call(FavourResult favourResultBeen) {
                        favourList.addAll(favourResultBeen.getLikeList());
                        favourResult.setLikeCount(favourResultBeen.getLikeCount());
                        favourResult.setLikeList(favourList);
                        // If the list is empty but the view is already gone, the else branch is
                        // taken; obtainFeedInfo then returns at once because the list is empty.
                        if (favourList.size() == 0 && view != null) {
                            view.setFavourData(null);
                        } else {
                            obtainFeedInfo(favourList);
                        }

                    }
                }));
        compositeSubscription.add(subscrition);
    }

    private void loadReadListData() {
        // Called only for the author. A page is appended to readList, its feed ids are resolved,
        // and the matched cards are attached. Only then is the whole readList pushed to the view.
        // Errors at either step are dropped without a message.
        Subscriber<ReadReceiptResult> subscriber = new Subscriber<ReadReceiptResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final ReadReceiptResult readReceiptListResult) {
                // A null result or an empty page returns early, so reaching the end of the list
                // changes nothing on screen.
                if (readReceiptListResult == null || readReceiptListResult.getReadReceiptList().size() <= 0) {
                    return;
                }
                readList.addAll(readReceiptListResult.getReadReceiptList());
                List<String> feedIds = new ArrayList<>();
                for (int index = 0, size = readReceiptListResult.getReadReceiptList().size(); index < size; index++) {
                    feedIds.add(readReceiptListResult.getReadReceiptList().get(index).getFeedId());
                }
                obtainFeedInfo(feedIds, new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        if (tnpFeeds != null && tnpFeeds.size() > 0) {
                            int count1 = tnpFeeds.size();
                            for (int i = 0; i < count1; i++) {
                                for (int j = 0, count2 = count1; j < count2; j++) {
                                    if (tnpFeeds.get(i).getFeedId().equals(readReceiptListResult.getReadReceiptList().get(j).getFeedId())) {
                                        readReceiptListResult.getReadReceiptList().get(j).setFeed(tnpFeeds.get(i));
                                        // Stops at the first receipt that matches the card, so
                                        // each card attaches to at most one receipt of this page.
                                        break;
                                    }
                                }
                            }

                            // Only reached when cards came back; without card data the appended
                            // page is not shown until a later load succeeds.
                            if (view != null) {
                                view.setReadListData(readList);
                            }
                        }
                    }
                });
            }

        };
        detailModel.getReadReceiptListByRssId(readReceiptInput).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // The subscriber itself is a Subscription, so adding it lets destroy unsubscribe it.
        compositeSubscription.add(subscriber);
    }


    /**
     * Shared batch lookup used for comments and read receipts. If the provider is unavailable or
     * the subscriber is null, nothing runs and the caller's callbacks never fire, so that page is
     * neither appended nor shown.
     */
    public void obtainFeedInfo(List<String> feedIds, Subscriber<List<TNPFeed>> subscriber) {
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null && subscriber != null) {
            // The lookup runs on the io scheduler and reports back on the main thread.
            Subscription subscription = feedProvider.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            compositeSubscription.add(subscription);
        }

    }

    //回填点赞头像和昵称
    private void obtainFeedInfo(final List<FavourResultBean> favours) {
        if (favours == null || favours.size() == 0)
            return;
        List<String> feedIds = new ArrayList<>();
        for (int i = 0; i < favours.size(); i++) {
            feedIds.add(favours.get(i).getFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            Subscription subscription = feedProvider.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                        @Override
                        public void call(List<TNPFeed> tnpFeeds) {
                            if (tnpFeeds != null && tnpFeeds.size() > 0) {
                                int count = tnpFeeds.size();
                                for (int i = 0; i < count; i++) {
                                    for (int j = 0; j < count; j++) {
                                        if (tnpFeeds.get(i).getFeedId().equals(favours.get(j).getFeedId())) {
                                            getRemarkName(tnpFeeds.get(i), feedId);
                                            favours.get(j).setFeed(tnpFeeds.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Passes the same list object that favourResult holds, so the view and
                            // favourResult stay in step.
                            if (view != null) {
                                view.setFavourData(favours);
                            }
                        }
                    }));
            compositeSubscription.add(subscription);
        }
    }

    //回填trend昵称&头像信息
    private void obtainFeedInfo(final String feed_id) {

        if (TextUtils.isEmpty(feed_id))
            return;
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            Subscription subscription = feedProvider.obtainFeed(feed_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the header still receives the creation time, just with no
                            // card. detailResult is already set, because this runs only from
                            // loadData's success branch.
                            view.setFeedData(null, detailResult.getCreateTime());
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            getRemarkName(tnpFeed, feedId);
                            // The title is rewritten with the remark name before the view uses the
                            // card.
                            view.setFeedData(tnpFeed, detailResult.getCreateTime());

                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void doZan() {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast(view.getContext().getString(R.string.net_error));
        } else {
            TrendsInteractEmbed.dynamicFavour(rssId, "", "", true);
            TrendsLikeInput input = new TrendsLikeInput();
            input.setFeedId(feedId);
            input.setRssId(rssId);
            Subscription subscrition = detailModel.doLike(input).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendsLikeResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The error is expected to carry an error code, which ErrorCodeUtil turns into
                    // the shown message.
                    String errorMsg = ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage;
                    ToastUtil.showWarnToast(errorMsg);
                    if (view != null) {
                        view.resetZan(false, false);
                    }
                }

                @Override
                public void onNext(TrendsLikeResult trendsLikeResult) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        if (trendsLikeResult != null) {
                            view.setFavourCount(trendsLikeResult.getLikeCount());
                            // Clears the list before reloading, because loadFavourData appends.
                            // favourInput is rebuilt as in initInputParams, so the reload starts
                            // from the first page.
                            favourList.clear();
                            favourInput = new FavourInput();
                            favourInput.setRssId(rssId);
                            favourInput.setLine("20");
                            //更新列表
                            loadFavourData();
                        }
                    }
                }
            });

            compositeSubscription.add(subscrition);
        }
    }

    @Override
    public void clickCommentBtn() {
        // Opens the add-comment screen for the trend; its result comes back through
        // onActivityResult under REQ_COMMENT.
        TrendsAssist.toAddCommentActivity((Activity) view.getContext(), rssId, feedId, REQ_COMMENT);
    }

    /**
     * A likeStatus of 1 shows the liked state; any other value, or no detail yet, shows not-liked.
     */
    private void updateFavourStatus() {
        if (detailResult != null)
            view.isFavourHave(detailResult.getLikeStatus() == 1);
        else
            view.isFavourHave(false);
    }

    @Override
    public void delete() {
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setFeedId(feedId);
        input.setRssId(rssId);
        Subscription subscrition = detailModel.deleteTrends(input).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<TrendsDeleteResult>() {
                    @Override
                    public void call(TrendsDeleteResult trendsDeleteResult) {
                        if (trendsDeleteResult.getStatus() == 1) {
                            deleteResult(rssId);
                        } else {
                            ToastUtil.showTextViewPrompt("删除失败！");
                        }

                    }
                }));
        compositeSubscription.add(subscrition);
    }

    /**
     * 删除结果：1，通知广发 2,通知前流页面 3关闭当前页面
     */
    public void deleteResult(String rssId) {
        EventTrendsDelete delete = new EventTrendsDelete(rssId);
        RxBus.getInstance().send(delete);

        Intent intent = new Intent();
        intent.putExtra("deleteType", 1);
        intent.putExtra("deleteData", delete);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getContext()).finish();

    }

    @Override
    public void cancelZan() {
        TrendsInteractEmbed.dynamicFavour(rssId, "", "", false);
        TrendsLikeInput input = new TrendsLikeInput();
        input.setFeedId(feedId);
        input.setRssId(rssId);
        Subscription subscrition = detailModel.cancelLike(input).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendsLikeResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage;
                ToastUtil.showWarnToast(errorMsg);
                if (view != null) {
                    view.resetZan(true, false);
                }

            }

            @Override
            public void onNext(TrendsLikeResult trendsLikeResult) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    if (trendsLikeResult != null) {
                        view.setFavourCount(trendsLikeResult.getLikeCount());
                        // The list is cleared and the paging input rebuilt for the same reason as
                        // in doZan, because loadFavourData appends.
                        favourList.clear();
                        favourInput = new FavourInput();
                        favourInput.setRssId(rssId);
                        favourInput.setLine("20");
                        //更新列表
                        loadFavourData();
                    }
                }

            }
        });
        compositeSubscription.add(subscrition);
    }

    @Override
    public void openShare(View dleteBtn) {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.net_error));
        } else {
            TrendsShareUtil shareUtil = new TrendsShareUtil();
            compositeSubscription.add(shareUtil.share(rssId, feedId, dleteBtn, (Activity) view.getContext()));
        }
    }

    /**
     * Sets the like button from detailResult and closes the loading dialog that loadData opened.
     */
    private void refreshView() {
        updateFavourStatus();//更新点赞按钮
        view.dismissLoadingDialog();
    }

    //是否是自己传播
    private boolean isTrendMyself() {

        return feedId.equals(detailResult.getFeedId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_COMMENT:
                if (resultCode == Activity.RESULT_OK) {//评论成功
                    // Skipped if the detail never loaded, since the count lives on detailResult.
                    if (detailResult != null) {
                        detailResult.setCommentCount(detailResult.getCommentCount() + 1);
                        view.setCommentCount(detailResult.getCommentCount());
                        commentInput.setStartId("0");
                        commentInput.setEndId("0");
                        commmentList.clear();
                        loadCommentData();//更新评论列表
                    }
                }
                break;

        }
        UMShareAPI.get(view.getContext()).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void openPhotoPreViewActivity(List<ContentBean> pics, int index) {
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        int size = pics.size();
        int real_index = 0;
        for (int i = 0; i < size; i++) {
            ContentBean item = pics.get(i);
            if (item.getType() == 1) {
                if (i < index) {
                    real_index++;
                }
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setHttpUrl(pics.get(i).getImageUrl());
                imgUrllist.add(iBean);
            }
        }
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrllist);
        Intent intent = new Intent(view.getContext(), CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", urlListBean);
        intent.putExtra("current_index", real_index);
        intent.putExtra("picture_shownum", true);
        view.getContext().startActivity(intent);
    }


    @Override
    public void openMap(String longitude, String latitude) {
        try {
            double lon = Double.parseDouble(longitude);
            double lat = Double.parseDouble(latitude);
            ICommonProvider commonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (commonProvider!=null) {
                commonProvider.openMapShow((Activity) view.getContext(), "", lat, lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openVideo(ContentBean cb) {
        if(cb!=null) {
            TrendsAssist.openTrendsVideoPlayActivity((Activity) view.getContext(), cb.getResUrl(), cb.getImageUrl());
        }
    }

    @Override
    public void openFrame() {
        if (detailResult != null)
            openFrame(detailResult.getFeedId());
    }

    @Override
    public void loadDataMore(int position) {
        if (position == 0) {
            if (commmentList != null && commmentList.size() > 0) {
                commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
            }
            loadCommentData();
        } else if (position == 1) {
            if (favourList != null && favourList.size() > 0) {
                favourInput.setEndId(favourList.get(favourList.size() - 1).getLikeId());
            }
            loadFavourData();
        } else if (position == 2) {
            if (readList != null && readList.size() > 0) {
                readReceiptInput.setEndId(readList.get(readList.size() - 1).getReceiptId());
            }
            loadReadListData();
        }
    }

    @Override
    public void clickBack() {
        if (detailResult != null && (detailResult.getStatus() == 0 || detailResult.getStatus() == 2)) {
            deleteResult(rssId);
        } else {
            Intent intent = new Intent();
            intent.putExtra("is_receipt_read", is_receipt_read);
            ((Activity) view.getContext()).setResult(Activity.RESULT_OK, intent);
            ((Activity) view.getContext()).finish();
        }

    }


    /**
     * Set to true by a status 2 detail or a successful doRead. A doRead reply with any other
     * status resets it to false, and a failed request leaves it unchanged. clickBack returns it to
     * the caller.
     */
    private boolean is_receipt_read = false;

    /**
     * 点击已讀
     */
    @Override
    public void doRead() {
        // Sends the read receipt for this trend as the viewer. Only the flag is updated from the
        // reply; errors are dropped.
        SaveReadInput input = new SaveReadInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        Subscriber<SaveReadReceiptResult> subscriber = new Subscriber<SaveReadReceiptResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SaveReadReceiptResult saveReadReceiptResult) {
                if (saveReadReceiptResult.getStatus() == 1) {
                    is_receipt_read = true;
                } else {
                    is_receipt_read = false;
                }
            }
        };
        detailModel.saveReadReceipt(input).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    @Override
    public void clickRightBtn() {
        trendsArrowView.showRichDetail(detailResult);
    }


    @Override
    public void pressLongCommentItem(final CommentItemBean comment) {
        if (TextUtils.isEmpty(comment.getFeedId()) || !feedId.equals(comment.getFeedId())) {
            view.registerOnItemClickListener(false);
            List<String> menus = new ArrayList<>();
            menus.add(view.getContext().getString(R.string.trends_comment_reply));
            popMenu = new BottomPopMenu(view.getContext(), menus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The click handler's parameter named view shadows the field, which is why the
                    // own-comment branch reaches the presenter's view through
                    // RichDetailPresenter.this.view.
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    switch (position) {
                        case 0:
                            // For another card's comment, replyComment goes straight to the
                            // add-comment screen.
                            replyComment(comment);
                            break;
                    }
                    popMenu.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
            popMenu.show();
            popMenu.getInnerDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    view.registerOnItemClickListener(true);
                }
            });
        } else {
            view.registerOnItemClickListener(false);
            List<String> menus = new ArrayList<>();
            menus.add(view.getContext().getString(R.string.trends_comment_reply));
            menus.add(view.getContext().getString(R.string.trends_comment_delete));
            popMenu = new BottomPopMenu(this.view.getContext(), menus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    switch (position) {
                        case 0:
                            // Passes the commenter's feed id and the comment id so the new comment
                            // is stored as a reply to this one.
                            TrendsAssist.toAddCommentActivity((Activity) RichDetailPresenter.this.view.getContext(), rssId, RichDetailPresenter.this.feedId, comment.getFeedId(), comment.getCommentId(), REQ_COMMENT);
                            break;
                        case 1:
                            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(RichDetailPresenter.this.view.getContext(), "是否确认删除?", "取消", "确定", new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    // Runs only after the user confirms in the two-button dialog;
                                    // cancel does nothing.
                                    commentDelete(comment.getCommentId());
                                }

                                @Override
                                public void btnLeftCancel() {

                                }
                            });
                            break;
                    }
                    popMenu.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
            popMenu.show();
            popMenu.getInnerDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    view.registerOnItemClickListener(true);
                }
            });
        }

    }

    @Override
    public void replyComment(final CommentItemBean comment) {
        if (!TextUtils.isEmpty(comment.getFeedId()) && feedId.equals(comment.getFeedId())) {
            List<String> menus = new ArrayList<>();
            menus.add(view.getContext().getString(R.string.trends_comment_reply));
            menus.add(view.getContext().getString(R.string.trends_comment_delete));
            popMenu = new BottomPopMenu(this.view.getContext(), menus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    switch (position) {
                        case 0:
                            TrendsAssist.toAddCommentActivity((Activity) RichDetailPresenter.this.view.getContext(), rssId, RichDetailPresenter.this.feedId, comment.getFeedId(), comment.getCommentId(), REQ_COMMENT);
                            break;
                        case 1:
                            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(RichDetailPresenter.this.view.getContext(), "是否确认删除?", "取消", "确定", new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    commentDelete(comment.getCommentId());
                                }

                                @Override
                                public void btnLeftCancel() {

                                }
                            });
                            break;
                    }
                    popMenu.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
            popMenu.show();
        } else {
            TrendsAssist.toAddCommentActivity((Activity) view.getContext(), rssId, feedId, comment.getFeedId(), comment.getCommentId(), REQ_COMMENT);
        }
    }

    @Override
    public void addComment(String modifyMyFeedId, String commentStr, List<ImageItem> pics, CommentItemBean parentComment) {

    }

    @Override
    public void commentDelete(String commentId) {
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        input.setFeedId(feedId);
        Subscriber<CommentDeleteResult> subscriber = new Subscriber<CommentDeleteResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showWarnToast("删除评论失败！");

            }

            @Override
            public void onNext(CommentDeleteResult commentDeleteResult) {
                if (commentDeleteResult.getStatus() == 1) {
                    detailResult.setCommentCount(detailResult.getCommentCount() - 1);
                    view.setCommentCount(detailResult.getCommentCount());
                    view.deleteItemComment();
                } else {
                    ToastUtil.showWarnToast("删除评论失败！");
                }

            }
        };
        detailModel.deleteComment(input).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    @Override
    public void openFrame(String feedId) {
        String target_feed_id = feedId;
        boolean isMine = BasicProvider.getInstance().isMyCard(target_feed_id);
        if (isMine) {
            String card_type = FeedUtils.getCardType(target_feed_id);
            switch (card_type) {
                case "1":
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (provider != null) {
                        provider.openCardSFPage((Activity) view.getContext(), target_feed_id, FeedUtils.getCardType(target_feed_id));
                    }
                    break;
                case "2":
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                case "3":
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
            }
        } else {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame((Activity) view.getContext(), this.feedId, target_feed_id, view.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }
    }


    /**
     * Replaces the card's title in place with the name GetRemarkNameUtil gives for the viewer. It
     * is skipped for a null card or an empty viewer id.
     */
    public void getRemarkName(TNPFeed toFeed, String myFeedId) {
        if (toFeed != null && !TextUtils.isEmpty(myFeedId))
            toFeed.setTitle(GetRemarkNameUtil.getName(toFeed.getTitle(), myFeedId, toFeed.getFeedId()));
    }

    @Override
    public void onDestroyPresenter() {
        view = null;
        zanModel = null;
        feedId = null;
        rssId = null;
        detailModel = null;
        if (commmentList != null) {
            commmentList.clear();
            commmentList = null;
        }
        if (favourList != null) {
            favourList.clear();
            favourList = null;
        }
        if (readList != null) {
            readList.clear();
            readList = null;
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
