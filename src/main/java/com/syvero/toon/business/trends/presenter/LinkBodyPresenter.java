/*
 * Drives a detail screen for one shared link. It reads ids and an optional feed from the launching
 * Intent, loads the share record, then fills the view with a summary, like and comment counts, a
 * paged comment list and a paged list of likers. Network calls deliver their results on the
 * Android main thread, and each subscription is added to one CompositeSubscription that
 * onDestroyPresenter unsubscribes. The loaded record is kept in output and read by later share,
 * delete, like, comment and open-link actions. Deleting the record, or leaving while it is in
 * status 0 or 2, ends the screen with an EventTrendsDelete that is both posted on RxBus and
 * returned in the result Intent.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.CommentContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.myfocusandshare.model.CommentModel;
import com.syvero.toon.business.myfocusandshare.model.MyShareModel;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageShareContent;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.LinkBodyModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.util.TrendsShareUtil;
import com.syvero.toon.business.trends.view.TrendsArrowView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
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

/**
 * Holds per-screen state filled by initDataFromFront and the first load; several click handlers
 * skip their work while output is still null.
 */
public class LinkBodyPresenter implements LinkBodyContract.Presenter {

    private LinkBodyContract.View view;
    private LinkBodyContract.Model model;
    /**
     * Feed id of the viewer, sent with every request and compared against comment authors to
     * decide whether a comment offers delete.
     */
    private String feedId;
    /**
     * Taken from the Intent with a default of 0 and sent as a string when loading or deleting.
     */
    private long trendsId;
    private String shareFeedId;
    /**
     * Feed of the sharer, either passed in the Intent or fetched through obtainFeedInfo from
     * shareFeedId once the record loads.
     */
    private TNPFeed shareFeed;
    private TrendsArrowView trendsArrowView;
    private int type;//1：打开后滚动到头部
    /**
     * Null until the first successful load; its status, like status and comment count are also
     * updated locally after delete, like and comment actions.
     */
    private TrendsShareContentOutput output;
    /**
     * Request code handed to OpenAppInfo when opening the link page.
     */
    private final int REQ_READ = 10022;
    /**
     * Used both when launching the add-comment screen and to recognise its result in
     * onActivityResult.
     */
    private static final int REQ_COMMENT = 113;
    private CommentContract.Model commentModel;
    private LikeShareModel likeShareModel;
    private MyShareModel myShareModel;
    /**
     * Accumulates comment pages in arrival order; it is emptied only after a new comment is
     * posted.
     */
    private List<CommentItemBean> commmentList = new ArrayList<>();
    /**
     * This same list object is passed to obtainFeedInfoAndDealFavour, so feeds attached there land
     * on these entries.
     */
    private List<FavourResultBean> favourList = new ArrayList<>();
    /**
     * Paging inputs reused across requests; loadDataMore, clickZanBtn and onActivityResult move
     * their start and end ids between pages.
     */
    private CommentInput commentInput;
    private FavourInput favourInput;

    /**
     * Collects every subscription and subscriber so that one unsubscribe call in
     * onDestroyPresenter stops all pending callbacks.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Parsed from the record's rssContent JSON together with txtTitle.
     */
    private String iconUrl;
    private String txtTitle;

    /**
     * Kept so onDestroyPresenter can dismiss a menu that is still open.
     */
    private BottomPopMenu popMenu;

    /**
     * Builds the models, registers itself with the view, then prepares the paging inputs; no
     * request starts until initDataFromFront is called.
     */
    public LinkBodyPresenter(LinkBodyContract.View view) {
        this.view = view;
        this.model = new LinkBodyModel();
        commentModel = new CommentModel();
        likeShareModel = new LikeShareModel();
        myShareModel = new MyShareModel();
        view.setPresenter(this);
        compositeSubscription = new CompositeSubscription();
        initInputParams();
    }


    /**
     * The first comment page uses "0" for both ids, a page size of 20 and the current time in
     * milliseconds as a string. Favour ids stay unset, so the first favour response finds a null
     * endId and starts from an empty list.
     */
    private void initInputParams() {
        commentInput = new CommentInput();
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
        commentInput.setCurrentTime(System.currentTimeMillis() + "");
        favourInput = new FavourInput();
        favourInput.setLine("20");
    }

    /**
     * A null Intent leaves all ids unset and loads nothing; otherwise the extras are read first,
     * because loadLinkBody sends them.
     */
    @Override
    public void initDataFromFront(Intent intent) {
        if (intent != null) {
            feedId = intent.getStringExtra("feedId");
            shareFeedId = intent.getStringExtra("shareFeedId");
            // A missing trendsId becomes 0, which is later sent as "0".
            trendsId = intent.getLongExtra("trendsId", 0l);
            shareFeed = (TNPFeed)intent.getSerializableExtra("feed");
            type = intent.getIntExtra("linkbody_type", 0);
            // Type 1 asks the view to start at its header, and this is applied before loading
            // starts.
            if(type == 1) {
                view.scrollToHeader();
            }
            loadLinkBody();
        }
    }

    /**
     * Without network only the no-network placeholder is shown and nothing is requested. Otherwise
     * the loading dialog stays up until the request completes or fails.
     */
    private void loadLinkBody() {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            setNoDataView(-1);
        } else {
            view.showLoadingDialog(true);
            TrendsShareContentInput input = new TrendsShareContentInput();
            input.setFeedId(feedId);
            input.setTrendsId(trendsId + "");
            Subscription subscription = model.getShareContentById(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsShareContentOutput>() {
                        @Override
                        public void onCompleted() {
                            if (LinkBodyPresenter.this.view != null) {
                                LinkBodyPresenter.this.view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (LinkBodyPresenter.this.view != null) {
                                LinkBodyPresenter.this.view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TrendsShareContentOutput out) {
                            // Tracking event for opening this detail, recorded for every response
                            // whatever its status.
                            BuriedPointUtil.trends_OpenLinkDetail(trendsId + "");
                            output = out;
                            // Status 1 fills the screen, while 0 and 2 each show a placeholder,
                            // and clickBack later reports both of those as deletions. Any other
                            // value changes nothing on screen.
                            switch (out.getStatus()) {
                                case 0:
                                    setNoDataView(0);
                                    break;
                                case 1:
                                    // A feed passed in the Intent is used directly; otherwise it
                                    // is fetched by shareFeedId and set when it arrives.
                                    if (shareFeed != null) {
                                        view.setFeedInfo(shareFeed, feedId);
                                    } else {
                                        obtainFeedInfo(shareFeedId);
                                    }

                                    // rssContent is a JSON string describing the link card; only
                                    // its icon and title are used here.
                                    String rssContent = out.getRssContent();
                                    Gson gson = new Gson();
                                    TrendsHomePageShareContent shareContent = (TrendsHomePageShareContent) NBSGsonInstrumentation.fromJson(gson, rssContent, TrendsHomePageShareContent.class);
                                    iconUrl = shareContent.getIcon();
                                    txtTitle = shareContent.getTitle();

                                    view.setSummaryData(out.getCommentContent(), iconUrl, txtTitle, out.getCreateTime());
                                    // Like status 1 means liked, and null like or comment counts
                                    // are shown as 0.
                                    view.isFavourHave(out.getLikeStatus() == 1 ? true : false);
                                    view.setFavourCount(out.getLikeCount() == null ? 0 : out.getLikeCount());
                                    view.setCommentCount(out.getCommentCount() == null ? 0 : out.getCommentCount());

                                    // Both lists start loading only now, because their request
                                    // inputs take rssId from output.
                                    loadCommentData();
                                    loadFavourData();

                                    // The arrow view is created only in this branch, which is also
                                    // the only place that shows the right button whose click uses
                                    // it.
                                    trendsArrowView = new TrendsArrowView((Activity) view.getContext(), feedId, view, compositeSubscription);
                                    view.isShowRightBtn(true);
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

    /**
     * Posts the deletion on RxBus for other listeners and also returns it to the caller with
     * deleteType 1 before closing. Example: deleting a record with trendsId 42 yields one bus
     * event and one result Intent, both carrying 42.
     */
    private void deleteResult(Long trendsId) {
        TNBLogUtil.info("删除成功 trendsId=" + trendsId);
        RxBus.getInstance().send(new EventTrendsDelete(trendsId));
        EventTrendsDelete delete = new EventTrendsDelete(trendsId);
        Intent data = new Intent();
        data.putExtra("deleteType", 1);
        data.putExtra("deleteData", delete);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);
        ((Activity) view.getContext()).finish();
    }

    /**
     * Maps a state to an icon and a message: -1 is the no-network case from loadLinkBody, and 0
     * and 2 share an icon but use different messages. Any other state leaves both ids at 0, so
     * nothing is shown.
     */
    private void setNoDataView(int state) {
        int imgId = 0;
        int stringId = 0;
        switch (state) {
            case 0:
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_has_del;
                break;
            case -1:
                imgId = R.drawable.icon_empty_non_net;
                stringId = R.string.socia_vicinity_net_error;
                break;
            case 2:
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_violate;
                break;
        }
        if (imgId != 0 && stringId != 0) {
            view.showNoDataView(imgId, view.getContext().getString(stringId), 64, 64);
        }
    }

    /**
     * Opens the shared link through the app provider, passing the viewer and author feed ids, the
     * link URL and REQ_READ as request code. Nothing opens if no IAppProvider is registered. It
     * reads output, so a record must already be loaded.
     */
    @Override
    public void openH5Link() {
        OpenAppInfo info = new OpenAppInfo(feedId, output.getAuthorFeedId(), null, null
                , output.getLinkUrl(), null, null, true, REQ_READ);
        info.visitType = 1;
        // The aspect is computed between viewer and author and passed on as a string.
        info.aspect = BasicProvider.getInstance().getAspect(feedId, output.getAuthorFeedId()) + "";
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay((Activity) view.getContext(), info);
        }
    }

    /**
     * Does nothing until the sharer's feed is known, either from the Intent or from
     * obtainFeedInfo.
     */
    @Override
    public void openFrame() {
        if (shareFeed != null) {
            openFrame(shareFeed.getFeedId());
        }
    }

    /**
     * For one of the viewer's own cards, the card type picks the screen: "1" opens the card
     * preview, "2" company card details and "3" staff details, and any other type opens nothing.
     * Example: type "3" maps to i = 2 and opens the staff screen, passing 3. A card that is not
     * the viewer's opens the frame screen with this.feedId as viewer; the parameter shadows the
     * field here.
     */
    @Override
    public void openFrame(String feedId) {
        int i = 0;
        String target_feed_id = feedId;
        boolean isMine = BasicProvider.getInstance().isMyCard(target_feed_id);
        if (isMine) {
            //我的名片
            String cardType = FeedUtils.getCardType(target_feed_id);
            switch (cardType) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardPreviewActivity(view.getContext(), target_feed_id);
                    }
                    break;
                case 1:
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                case 2:
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                default:
                    break;
            }
        } else {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame((Activity) view.getContext(), this.feedId, target_feed_id, view.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }
    }

    /**
     * Needs both a network and a loaded record; the share helper returns a Subscription that is
     * tracked with the others.
     */
    @Override
    public void clickShare(View clickView) {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.net_error));
            return;
        }
        if (output != null) {
            compositeSubscription.add(new TrendsShareUtil().share(output.getRssId(), feedId, clickView, (Activity) view.getContext()));
        }
    }

    @Override
    public void clickImage(int position) {

    }

    /**
     * A comment written by someone else, or one missing its author or comment id, goes straight to
     * reply. A comment by the viewer opens a bottom menu with reply at position 0 and delete at
     * position 1.
     */
    @Override
    public void pressLongCommentItem(CommentItemBean item) {
        if (TextUtils.isEmpty(item.getFeedId())
                || !feedId.equals(item.getFeedId())
                || TextUtils.isEmpty(item.getCommentId())) {
            replyComment(item);
        } else {
            List<String> menu = new ArrayList<>();
            menu.add(view.getContext().getString(R.string.trends_comment_reply));
            menu.add(view.getContext().getString(R.string.trends_comment_delete));
            popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
                    NBSEventTraceEngine.onItemClickEnter(view1, i, this);
                    switch (i) {
                        case 0:
                            replyComment(item);
                            break;
                        case 1:
                            // The delete request is sent only from the right-hand confirm button;
                            // cancel does nothing.
                            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(view1.getContext(), "是否确认删除?", "取消", "确定", new DialogViewListener() {
                                @Override
                                public void btnLeftCancel() {

                                }

                                @Override
                                public void btnRightConfirm() {
                                    commentDelete(item.getCommentId());
                                }
                            });
                            break;
                    }
                    // Runs for both choices, so the menu closes right after the confirm dialog is
                    // shown.
                    popMenu.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
            popMenu.show();
        }
    }

    @Override
    public void deleteComment(String commentId, String f_id) {

    }

    /**
     * Opens the add-comment screen aimed at the given comment's author and id, so the new comment
     * is a reply; its result comes back under REQ_COMMENT.
     */
    @Override
    public void replyComment(CommentItemBean comment) {
        TrendsAssist.toAddCommentActivity((Activity) view.getContext(),
                output.getRssId(),
                feedId,
                comment.getFeedId(),
                comment.getCommentId(),
                REQ_COMMENT);
    }


    /**
     * Deletes one comment as the viewer. On status 1 the local count drops by one, with a null
     * count treated as 0, and the view removes the item. Any other status, or an error, only shows
     * a warning toast.
     */
    private void commentDelete(String commentId) {
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        input.setFeedId(feedId);
        Subscriber<CommentDeleteResult> subscribe = new Subscriber<CommentDeleteResult>() {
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
                    output.setCommentCount((output.getCommentCount() == null ? 0 : output.getCommentCount()) - 1);
                    view.setCommentCount(output.getCommentCount());
                    view.deleteItemComment();
                } else {
                    ToastUtil.showWarnToast("删除评论失败！");
                }
            }
        };
        // Delivered on the main thread; the subscriber itself is tracked so onDestroyPresenter can
        // cancel it.
        model.deleteComment(input).observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe);
        compositeSubscription.add(subscribe);
    }

    /**
     * Leaving while the record is in status 0 or 2 is reported to the caller as a deletion; any
     * other case, including no record yet, returns a plain RESULT_OK.
     */
    @Override
    public void clickBack() {
        if (output != null &&
                (output.getStatus().intValue() == 0 ||
                output.getStatus().intValue() == 2)) {
            deleteResult(output.getTrendsId());
        } else {
            ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) view.getContext()).finish();
        }
    }

    /**
     * Relies on trendsArrowView, which exists only after a status 1 load.
     */
    @Override
    public void clickRightBtn() {
        trendsArrowView.showH5Link(output);
    }

    @Override
    public void clickLocation() {

    }

    /**
     * The dialog's confirm button leads to clickDelDialogSureBtn.
     */
    @Override
    public void clickDelBtn() {
        if (output != null) {
            view.showDelDialog();
        }
    }

    /**
     * Deletes the whole shared record. On status 1, output is marked as status 0 and deleteResult
     * closes the screen. A null reply, another status or an error hides the loading dialog and
     * shows a failure toast.
     */
    @Override
    public void clickDelDialogSureBtn() {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast(view.getContext().getString(R.string.net_error));
            return;
        }
        if (output != null) {
            view.showLoadingDialog(true);
            DeleteShareContentInput input = new DeleteShareContentInput(output.getRssId(), trendsId + "", feedId);
            Subscriber<DeleteShareContentOutput> subscriber = new Subscriber<DeleteShareContentOutput>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (LinkBodyPresenter.this.view != null) {
                        LinkBodyPresenter.this.view.dismissLoadingDialog();
                        ToastUtil.showErrorToast("删除失败");
                    }
                }

                @Override
                public void onNext(DeleteShareContentOutput pair) {
                    if (LinkBodyPresenter.this.view != null) {
                        LinkBodyPresenter.this.view.dismissLoadingDialog();
                        if (pair != null && pair.getStatus() == 1) {
                            output.setStatus(0);
                            deleteResult(output.getTrendsId());
                        } else {
                            ToastUtil.showVerboseToast("删除失败");
                        }
                    }
                }
            };
            model.deleteShareContent(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            compositeSubscription.add(subscriber);
        }
    }

    /**
     * Opens the add-comment screen without a reply target; a posted comment is picked up in
     * onActivityResult.
     */
    @Override
    public void clickCommentBtn() {
        if (output != null) {
            String rssId = output.getRssId();
            TrendsAssist.toAddCommentActivity(
                    (Activity) view.getContext(), rssId, feedId, REQ_COMMENT);
        }
    }

    /**
     * Toggles the like by passing the current like status to doLikeAndCancel. It reads output
     * without a check, so a record must already be loaded.
     */
    @Override
    public void clickZanBtn(View v) {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.net_error));
            return;
        }
        PraiseInput input = new PraiseInput();
        input.setFeedId(feedId);
        input.setRssId(output.getRssId());
        int status = output.getLikeStatus();
        Subscription sub = likeShareModel
                .doLikeAndCancel(input, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PraiseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // When trendsDelToast returns false, the like indicator is reset from
                            // output, whose status the failed call left unchanged.
                            boolean temp = TrendsDelToast.trendsDelToast(e);
                            if (!temp) {
                                view.isFavourHave(output.getLikeStatus() == 1 ? true : false);
                            }
                        }
                    }

                    @Override
                    public void onNext(PraiseBean pair) {
                        if (view != null) {
                            // The server's count and status replace the local values, and the
                            // liker list then reloads from its first page.
                            view.setFavourCount(pair.getLikeCount());
                            view.isFavourHave(pair.getLikeStatus() == 1 ? true : false);
                            output.setLikeStatus(pair.getLikeStatus());
                            // Clearing both ids makes the next favour response replace favourList
                            // rather than extend it.
                            favourInput.setEndId(null);
                            favourInput.setStartId(null);
                            loadFavourData();
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * Display 1 pages comments and display 0 pages likers, each using the id of the last loaded
     * item as endId. Example: with 20 comments loaded, the 20th comment's id becomes endId for the
     * next request. Any other value loads nothing.
     */
    @Override
    public void loadDataMore(int display) {
        if (display == 1) {
            if (commmentList != null && commmentList.size() > 0) {
                commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
            }
            loadCommentData();
        } else if (display == 0) {
            if (favourList != null && favourList.size() > 0) {
                favourInput.setEndId(favourList.get(favourList.size() - 1).getLikeId());
                // The set endId makes loadFavourData's onNext add the new page to favourList
                // instead of clearing it.
                favourInput.setStartId(null);
            }
            loadFavourData();
        }
    }

    /**
     * Works in two steps: getFeedInfos fills in the commenters, then getToFeedInfos fills in the
     * reply targets, and only then is the view refreshed with the whole accumulated list. An empty
     * page or a request error leaves the view unchanged.
     */
    private void loadCommentData() {
        if (output != null) {
            commentInput.setRssId(output.getRssId());
        }
        Subscription subscription = commentModel.getDataList(commentInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CommentItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CommentItemBean> result) {
                        if (result != null && result.size() > 0) {
                            commentModel.getFeedInfos(result, new ModelListener<List<CommentItemBean>>() {
                                @Override
                                public void onSuccess(List<CommentItemBean> result) {
                                    if (result != null && result.size() > 0) {
                                        // New entries are appended, so the view always receives
                                        // every page loaded so far.
                                        commmentList.addAll(result);
                                        if (view != null) {
                                            commentModel.getToFeedInfos(result, new ModelListener<List<CommentItemBean>>() {
                                                @Override
                                                public void onSuccess(List<CommentItemBean> result) {
                                                    //评论的各个个人信息都加载完
                                                    if (result != null && result.size() > 0 && view != null) {
                                                        view.refreshCommentData(commmentList, feedId);
                                                    }
                                                }

                                                @Override
                                                public void onFail(int errorCode, String errorStr) {
                                                    //评论加载完个人信息后回复的人信息未加载，直接刷新
                                                    if (view != null && commmentList != null && commmentList.size() > 0) {
                                                        view.refreshCommentData(commmentList, feedId);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }

                                // If the commenter lookup fails, nothing is appended and that page
                                // is dropped.
                                @Override
                                public void onFail(int errorCode, String errorStr) {

                                }
                            });
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * rssId is copied from output only once, the first time it is available.
     */
    private void loadFavourData() {
        if (output != null && favourInput.getRssId() == null) {
            favourInput.setRssId(output.getRssId());
        }

        Subscription subscription = myShareModel.getFavourList(favourInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FavourResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FavourResultBean> favourResultBeen) {
                        // A null endId at response time marks a fresh load, so earlier entries
                        // are dropped. Otherwise the new page is appended.
                        if (favourInput.getEndId() == null) {
                            favourList.clear();
                        }
                        if (favourResultBeen != null && favourResultBeen.size() > 0) {
                            favourList.addAll(favourResultBeen);

                        }
                        // Feeds are looked up for the whole list rather than just the new page, so
                        // each refresh passes the full list.
                        if (favourList.size() > 0) {
                            obtainFeedInfoAndDealFavour(favourList);
                        } else {
                            // An empty result still refreshes the view, using the empty list.
                            if (view != null) {
                                view.refreshFavourData(favourList);
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);


    }

    /**
     * Looks up each liker's feed in list order. Feeds are attached by index only when the counts
     * match: three favours with three feeds pair one to one, while three favours with two feeds
     * attach none. The view is refreshed in both cases, and nothing happens when no IFeedProvider
     * is registered.
     */
    private void obtainFeedInfoAndDealFavour(final List<FavourResultBean> favours) {
        if (favours == null || favours.size() == 0) return;
        List<String> feedIds = new ArrayList<>();
        for (int i = 0; i < favours.size(); i++) {
            feedIds.add(favours.get(i).getFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            // Errors go through RxJavaUtil's wrapper rather than a local onError.
            Subscription subscription = feedProvider.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                        @Override
                        public void call(List<TNPFeed> tnpFeeds) {
                            if (tnpFeeds.size() == favours.size()) {
                                int count = tnpFeeds.size();
                                for (int i = 0; i < count; i++) {
                                    favours.get(i).setFeed(tnpFeeds.get(i));
                                }
                            }
                            if (view != null) {
                                view.refreshFavourData(favours);
                            }
                        }
                    }));
            compositeSubscription.add(subscription);
        }

    }


    /**
     * A posted comment raises the count by one, with null counting as 0, then clears the list and
     * reloads comments from the first page. Example: a null count becomes 1. Every result,
     * whatever its request code, is then passed to UMShareAPI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    if (output != null) {
                        output.setCommentCount((output.getCommentCount() == null ? 0 : output.getCommentCount()) + 1);
                        view.setCommentCount(output.getCommentCount());
                        commentInput.setStartId("0");
                        commentInput.setEndId("0");
                        commmentList.clear();
                        loadCommentData();
                    }
                }
                break;
        }
        UMShareAPI.get(view.getContext()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Clearing view is why the async callbacks check it for null. Unsubscribing the composite
     * stops pending requests, after which the lists and the composite are set to null.
     */
    @Override
    public void onDestroyPresenter() {
        view = null;
        model = null;
        feedId = null;
        if (commmentList != null) {
            commmentList.clear();
            commmentList = null;
        }

        if (favourList != null) {
            favourList.clear();
            favourList = null;
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        if (popMenu != null) {
            popMenu.dismiss();
            popMenu = null;
        }

    }

    /**
     * Fetches the sharer's feed by id, stores it in shareFeed so openFrame() can use it, and
     * passes it to the view together with the viewer's feed id. The parameter shadows the feedId
     * field, which is why LinkBodyPresenter.this.feedId is used. A null id or a missing feed
     * provider does nothing, and errors are ignored.
     */
    private void obtainFeedInfo(String feedId) {
        if (feedId != null) {
            IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (feedProvider != null) {
                Subscription subscription = feedProvider.obtainFeed(feedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPFeed>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(TNPFeed tnpFeed) {
                                shareFeed = tnpFeed;
                                view.setFeedInfo(shareFeed, LinkBodyPresenter.this.feedId);
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }
    }
}
