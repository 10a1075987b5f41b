/*
 * Drives a screen that lists one feed's trends for a visiting feed. It builds a paged request from
 * the two feed ids in the launching Intent and loads pages through PersonalTrendsModel on an io
 * thread. Each page is filtered, each trend is paired with its author feed, and the accumulated
 * mDataList is pushed to the view. The item listener routes taps to detail, comment, link, video,
 * frame and card screens, and sends like toggles through LikeShareModel. Delete events from RxBus,
 * returns from child screens and like results patch mDataList and the local trendsCount in place,
 * and onDestroyPresenter unsubscribes everything before clearing the view.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.PersonalTrendsModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.util.TrendsShareUtil;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalTrendsPresenter implements PersonalTrendsContract.Presenter {
    private PersonalTrendsContract.View mView;
    private PersonalTrendsContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;
    /**
     * Feed whose trends are listed, read from the "visited_feedId" extra; it is the request's
     * feedId and the card opened from the header.
     */
    private String mVisitedFeedId;
    /**
     * Feed of the viewer, read from the "visit_feedId" extra; it is sent as myFeedId and passed as
     * the visitor id to the screens opened from this list.
     */
    private String mVisitFeedId;
    /**
     * One request object is reused for every page: startId and endId of "0" ask from the top, and
     * a pull-up moves endId to the last loaded trend's id.
     */
    private PersonTrendsInput mInput;
    /**
     * Collects every Rx subscription made here, including the RxBus delete listener, so the single
     * unsubscribe in onDestroyPresenter stops them all.
     */
    private CompositeSubscription mSubscription;
    /**
     * The list handed to the view. A pull-down replaces it and a pull-up appends to it, and like,
     * comment and delete updates patch it in place.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * 是否是第一次请求数据
     */
    private boolean mIsFirst = true;
    /**
     * 是否是下拉刷新
     */
    private boolean mIsDown = true;
    /**
     * Trend total shown in the header. It is set from the server only on the first non-empty page,
     * then kept locally: each deleted item lowers it by one, and a posted trend raises it by one.
     */
    private int trendsCount = 0;
    /**
     * True when the visited feed id starts with "o"; such feeds get no create button and never
     * request a list.
     */
    private boolean mIsCompany = false;
    /**
     * Rss id of the last trend opened or commented on. On return with request code 1, only this
     * rss has its like and comment counts refetched.
     */
    private String mClickRssId;
    private TrendsHomePageSocialHolder mSocialHolder;
    /**
     * Position of the audio holder last played; -1 matches no row, so the first clickAudio always
     * records its holder.
     */
    private int mSocialPosition = -1;

    /**
     * Reads both feed ids from the Intent and builds a first-page request for 20 trends.
     * mVisitFeedId must be assigned before getRelationType runs, because the relation type is
     * derived from both ids. Registering the delete listener here means deletes are handled from
     * construction until onDestroyPresenter.
     */
    public PersonalTrendsPresenter(PersonalTrendsContract.View view, Intent intent) {
        this.mView = view;
        this.mModel = new PersonalTrendsModel();
        this.mLikeShareModel = new LikeShareModel();
        mVisitedFeedId = intent.getStringExtra("visited_feedId");
        // The Intent must carry a "visited_feedId" extra, because its prefix is checked at once.
        mIsCompany = mVisitedFeedId.startsWith("o");
        mVisitFeedId = intent.getStringExtra("visit_feedId");
        mInput = new PersonTrendsInput();
        mInput.setFeedId(mVisitedFeedId);
        mInput.setMyFeedId(mVisitFeedId);
        mInput.setEndId("0");
        mInput.setStartId("0");
        mInput.setLine("20");
        mInput.setRelationType(getRelationType() + "");
        mSubscription = new CompositeSubscription();
        registDelete();
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * One listener is shared with the list through getListener; callbacks with empty bodies do
     * nothing on this screen.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {

        @Override
        public void toMessageList(TrendsMessageCountBean message) {

        }

        // With zero comments, goes straight to the add-comment screen. Otherwise it opens the body
        // for show type 1 (rich detail) or 3 and 4 (link body), and does nothing for other types.
        // The viewer id passed on is mVisitFeedId rather than the visitFeedId argument, and
        // mClickRssId is recorded for the count refresh on return.
        @Override
        public void toComment(TextView praiseView, TextView commentNumView, String rssId, int currentCommentNum, String visitFeedId, int mShowType, Long mArticleId,
                              TNPFeed shareFeed, String appId) {
            mClickRssId = rssId;
            if (currentCommentNum == 0) {
                TrendsAssist.toAddCommentActivity(mView.getCurrentActivity(), rssId, mVisitFeedId, 1);
            } else {
                switch (mShowType) {
                    case 1:
                        TrendsAssist.openRichDetailActivity(mView.getCurrentActivity(), rssId, mVisitFeedId, 1, 1);
                        break;
                    case 3:
                    case 4:
                        TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mVisitFeedId, mArticleId, shareFeed, 1, 1);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void hideRecommend() {

        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int position, View mArrowDown) {

        }

        // Without a network, shows the net error prompt and sends nothing. Otherwise the toggle
        // runs on an io thread, and its PraiseBean result is applied on the main thread to every
        // list entry with that rss id. Errors go to TrendsDelToast.
        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                return;
            }

            PraiseInput input = new PraiseInput();
            input.setFeedId(visitFeedId);
            input.setRssId(rssId);
            Subscription sub = mLikeShareModel.doLikeAndCancel(input, likeStatus).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PraiseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                TrendsDelToast.trendsDelToast(e);
                            }
                        }

                        @Override
                        public void onNext(PraiseBean praiseBean) {
                            updatePraiseAndComment(praiseBean);
                        }
                    });
            mSubscription.add(sub);

        }

        @Override
        public void joinGroup(TNPFeed toonFeed, OnRecommendUpdateListener listener) {

        }

        // Shares with the viewer's id rather than the feedId argument. The returned subscription
        // is kept, so a pending share is cancelled on destroy. The view's context is cast to
        // Activity, so it must be one.
        @Override
        public void share(String rssId, String feedId, View view) {
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                return;
            }

            mSubscription.add(new TrendsShareUtil().share(rssId, mVisitFeedId, view, (Activity) mView.getContext()));
        }

        // Chooses the screen from the aspect between the viewer and the tapped feed. Aspect 1
        // opens the feed's frame labelled "动态", 2 opens another PersonalTrendsActivity for that
        // feed, and 3 opens a card page chosen by card type. Any other aspect, or an unknown card
        // type, does nothing.
        @Override
        public void toFrame(String visitedFeedId) {
            String cardType;
            int relationType = BasicProvider.getInstance().getAspect(mVisitFeedId, visitedFeedId);

            switch (relationType) {
                case 1:
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (provider != null) {
                        provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, visitedFeedId, "动态");
                    }
                    break;
                case 2:
                    Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
                    intent.putExtra("visit_feedId", mVisitFeedId);
                    intent.putExtra("visited_feedId", visitedFeedId);
                    mView.getContext().startActivity(intent);
                    break;
                case 3:
                    cardType = FeedUtils.getCardType(visitedFeedId);
                    switch (cardType) {
                        case "1":
                            IFrameProvider providerPerson = PublicProviderUtils.getProvider(IFrameProvider
                                    .class);
                            if (providerPerson != null) {
                                providerPerson.openCardSFPage(mView.getCurrentActivity(), mVisitedFeedId, FeedUtils
                                        .getCardType(mVisitedFeedId));
                            }
                            break;
                        case "2":
                            TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                            break;
                        case "3":
                            TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                            break;
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void toGroup() {

        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener) {

        }

        @Override
        public void hideGroupRecommend() {

        }

        @Override
        public void toActivity() {

        }

        // Opens RichDetailActivity with request code 1, so onActivityResult refreshes this rss's
        // like and comment counts when the user returns. The feed, reason, trends id and position
        // arguments are not forwarded.
        @Override
        public void toRichDetail(String rssId, String myFeedId, String feedId, String showReason, long trendsId, int position) {
            mClickRssId = rssId;
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mVisitFeedId);
            intent.putExtra("visit_type", 0);
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }

        // For one of the user's own cards, opens the card page by card type ("1", "2" or "3";
        // other types do nothing). For any other feed, opens its frame labelled with the main body
        // string from resources.
        @Override
        public void toPersonalFrame(String visitedFeedId) {
            String cardType;
            boolean isMine = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if (isMine) {
                cardType = FeedUtils.getCardType(visitedFeedId);
                switch (cardType) {
                    case "1":
                        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if (provider != null) {
                            provider.openCardSFPage(mView.getCurrentActivity(), visitedFeedId, FeedUtils
                                    .getCardType(visitedFeedId));
                        }
                        break;
                    case "2":
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                    case "3":
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                }
            } else {
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, visitedFeedId, mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }

        // Same as the shorter overload, but also passes the tapped picture's index and url and the
        // transfer type to the detail screen.
        @Override
        public void toRichDetail(String rssId, String myFeedId, String feedId, String showReason, long trendsId, int position, int picIndex, String url, int
                type) {
            mClickRssId = rssId;
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mVisitFeedId);
            intent.putExtra("pic_index", picIndex);
            intent.putExtra("pic_url", url);
            intent.putExtra("transfer_type", type);
            intent.putExtra("visit_type", 0);
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }

        // Records the rss id and opens the link body. The shareId argument fills the same slot
        // that toComment fills with the article id.
        @Override
        public void openLinkBody(String rssId, String myFeedId, long shareId, TNPFeed shareFeed, String showReason) {
            mClickRssId = rssId;
            TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mVisitFeedId, shareId, shareFeed, 0, 1);
        }

        // Builds an OpenAppInfo for the viewer and the tapped feed, with visitType 1, the aspect
        // between them as a string, and the app id. Nothing opens if no IAppProvider is
        // registered.
        @Override
        public void openHtml(String myFeedId, String resUrl, String feedId, String appId) {
            OpenAppInfo info = new OpenAppInfo(mVisitFeedId, feedId, null, null, resUrl, null, null, true, 0);
            info.visitType = 1;
            info.aspect = BasicProvider.getInstance().getAspect(mVisitFeedId, feedId) + "";
            info.appId = appId;
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (appProvider != null) {
                appProvider.openAppDisplay(mView.getCurrentActivity(), info);
            }
        }

        @Override
        public void clickToVideo(String feedId, String thumbnailUrl) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(), feedId, thumbnailUrl);
        }

        @Override
        public void clickToVideo(String feedId, String thumbnailUrl, View view) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(), feedId, thumbnailUrl, view);
        }

        // Tapping a different position stops the previously recorded holder and records the new
        // one; tapping the same position changes nothing here. Example: after playing position 2,
        // a tap on position 5 stops the holder at 2 and makes 5 current.
        @Override
        public void clickAudio(TrendsHomePageSocialHolder socialHolder, int position) {
            // 切换到另一条语音时停止上一条的播放
            if (mSocialPosition != position) {
                if (mSocialHolder != null) {
                    mSocialHolder.stopPlay();
                }
                mSocialPosition = position;
                mSocialHolder = socialHolder;
            }
        }


    };
    /**
     * Set only after a post returns with request code 0 and RESULT_OK, and read by the view
     * through getIsHasNewTrends; nothing here resets it.
     */
    private boolean isHasNewTrends = false;

    /**
     * Collects every index whose trend has the bean's rss id, not just the first, and copies the
     * like count, like status, comment count and update time into each. The view then redraws only
     * likes and comments. An empty list skips the view call. Example: rss "r1" at indices 0 and 4
     * has both entries updated.
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        String rssId = bean.getRssId();
        if (mDataList != null && mDataList.size() > 0) {
            List<Integer> indexList = new ArrayList<>();
            int index = 0;
            for (TrendsHomePageListItem item : mDataList) {
                if (rssId.equals(item.getTrends().getRssId())) {
                    indexList.add(index);
                }
                index++;
            }
            if (indexList.size() > 0) {
                for (Integer i : indexList) {
                    TrendsHomePageListItem item = mDataList.get(i);
                    ToonTrends trend = item.getTrends();
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }

            }
            mView.updateLikeComment(mDataList);
        }
    }

    /**
     * Listens for EventTrendsDelete on the RxBus for the presenter's lifetime. A trend delete
     * removes the first item with that trends id, while an rss delete removes every item with that
     * rss id. Each removed item lowers trendsCount by one, and the view gets the new list, count
     * and empty state. Errors and completion are ignored, and nothing happens while the list is
     * empty.
     */
    private void registDelete() {
        Subscription subscription = RxBus.getInstance().toObservable(EventTrendsDelete.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventTrendsDelete>() {
                    @Override
                    public void call(EventTrendsDelete eventTrendsDelete) {
                        if (eventTrendsDelete != null && mDataList.size() > 0) {
                            if (!eventTrendsDelete.isDeleteRss()) {
                                int index = 0;
                                for (TrendsHomePageListItem item : mDataList) {
                                    // Adding 0 turns each side into a primitive number, so ==
                                    // compares values even if the getters return boxed types. On a
                                    // match the loop breaks with index pointing at that item.
                                    if (item.getTrends().getTrendsId() + 0 == eventTrendsDelete.getTrendsId() + 0) {
                                        trendsCount--;
                                        break;
                                    }
                                    index++;
                                }
                                // When nothing matched, index ends equal to the size and nothing
                                // is removed; for example, with 3 items and no match, index is 3.
                                // The view is still refreshed below.
                                if (index < mDataList.size()) {
                                    mDataList.remove(index);
                                }
                                if (mView != null) {
                                    mView.updateList(mDataList, mIsDown);
                                    mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                    showHideEmptyView();
                                }
                            } else {
                                List<Integer> indexList = new ArrayList<>();
                                int index = 0;
                                for (TrendsHomePageListItem item : mDataList) {
                                    if (item.getTrends().getRssId().equals(eventTrendsDelete.getRssId())) {
                                        indexList.add(index);
                                        trendsCount--;
                                    }
                                    index++;
                                }
                                if (indexList.size() > 0) {
                                    // Removing from the highest index down keeps the lower
                                    // collected indices valid; for example, matches at 1 and 3
                                    // remove 3 first, then 1.
                                    for (int i = indexList.size() - 1; i >= 0; i--) {
                                        // The 0 + unboxes the Integer, so List.remove(int) removes
                                        // by position instead of remove(Object) searching for an
                                        // equal element.
                                        mDataList.remove(0 + indexList.get(i));
                                    }
                                    if (mView != null) {
                                        mView.updateList(mDataList, mIsDown);
                                        mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                        showHideEmptyView();
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Asks for the page after the last loaded trend by using its trends id as endId; startId keeps
     * its current value. With an empty list, endId falls back to "0", which asks from the top.
     * Setting mIsDown to false makes the result append instead of replace.
     */
    @Override
    public void getPullUpList() {
        mIsDown = false;
        if (mDataList != null && mDataList.size() > 0) {
            mInput.setEndId(mDataList.get(mDataList.size() - 1).getTrends().getTrendsId() + "");
        } else {
            mInput.setEndId("0");
        }
        getDataList();
    }

    /**
     * The button that calls this is shown only when the visited feed is one of the user's own
     * cards and does not start with "o".
     */
    @Override
    public void clickToCreateTrends() {
        TrendsAssist.openRichEditActivity(mView.getCurrentActivity(), mVisitedFeedId, 0);
    }

    /**
     * Loads the header feed, then sets the create button: shown only for the user's own card, and
     * always hidden for an "o" feed, which also gets the company title. An "o" feed shows the
     * empty view without any request; any other feed loads the first page.
     */
    @Override
    public void initData() {
        mIsDown = true;
        setFeedInfo();
        if (isMyFeedId()) {
            mView.showCreateBtn();
        } else {
            mView.hideCreateBtn();
        }
        if (mIsCompany) {
            mView.hideCreateBtn();
            mView.setHeadTitle("公司动态");
        }
        if (mIsCompany) {
            mView.showEmptyView();
        } else {
            getDataList();
        }
    }

    /**
     * Resets both ids to "0" and clears the list before loading, so the first page replaces
     * everything. replaceFeedInfo clears the list again when that page arrives.
     */
    @Override
    public void getPullDonwList() {
        mIsDown = true;
        mInput.setEndId("0");
        mInput.setStartId("0");
        mDataList.clear();
        getDataList();
    }

    @Override
    public boolean getIsHasNewTrends() {
        return isHasNewTrends;
    }

    /**
     * Refetches the header feed. It is skipped when either feed id is null or empty, since
     * TextUtils.isEmpty treats both as empty.
     */
    @Override
    public void updateNickname() {
        if (TextUtils.isEmpty(mVisitFeedId) || TextUtils.isEmpty(mVisitedFeedId)) {
            return;
        }
        setFeedInfo();
    }

    /**
     * Request codes 0 and 2 with RESULT_OK reload from the first page and add one to trendsCount;
     * code 0 also sets isHasNewTrends. Code 1 refetches the counts of mClickRssId whatever the
     * result code, provided the network is up. Every result, including unknown codes, is then
     * passed to UMShareAPI so the share SDK receives its own results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    mIsDown = true;
                    mDataList.clear();
                    mInput.setEndId("0");
                    mInput.setStartId("0");
                    // Once a first non-empty page has set the count, mIsFirst is false and the
                    // reload leaves trendsCount alone, so the new trend is counted here.
                    trendsCount++;
                    getDataList();
                    isHasNewTrends = true;
                }
                break;
            case 1:
                if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    getLikeCommentNum(mClickRssId);
                } else {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mIsDown = true;
                    mDataList.clear();
                    mInput.setEndId("0");
                    mInput.setStartId("0");
                    trendsCount++;
                    getDataList();
                }
                break;
            default:
                break;
        }
        UMShareAPI.get(mView.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for the counts of a single rss id as seen by the viewer and applies the first returned
     * bean to every list entry with that id, like updatePraiseAndComment, but redraws through
     * updateList. Errors are ignored, so on failure the old counts stay.
     */
    private void getLikeCommentNum(String clickRssId) {
        LikeCommentNumInput input = new LikeCommentNumInput();
        input.setFeedId(mVisitFeedId);
        List<String> list = new ArrayList<>();
        list.add(clickRssId);
        input.setRssIdList(list);
        Subscription sub = mModel.getLikeCommentNumList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PraiseBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PraiseBean> praiseBeen) {
                        if (mView != null && praiseBeen != null && praiseBeen.size() > 0) {
                            PraiseBean bean = praiseBeen.get(0);
                            String rssId = bean.getRssId();
                            if (mDataList != null && mDataList.size() > 0) {
                                List<Integer> indexList = new ArrayList<>();
                                int index = 0;
                                for (TrendsHomePageListItem item : mDataList) {
                                    if (rssId.equals(item.getTrends().getRssId())) {
                                        indexList.add(index);
                                    }
                                    index++;
                                }
                                if (indexList.size() > 0) {
                                    for (Integer i : indexList) {
                                        TrendsHomePageListItem item = mDataList.get(i);
                                        ToonTrends trend = item.getTrends();
                                        trend.setLikeCount(bean.getLikeCount());
                                        trend.setLikeStatus(bean.getLikeStatus());
                                        trend.setCommentCount(bean.getCommentCount());
                                        trend.setLastUpdateTime(bean.getLastUpdateTime());
                                        item.setTrends(trend);
                                        mDataList.set(i, item);
                                    }

                                }
                                mView.updateList(mDataList, mIsDown);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Fetches one page using the current mInput. Without a network, only the error prompt appears,
     * and the paging fields stay as the caller set them. The load dialog is dismissed on next,
     * error and completion. A non-empty page is filtered and then paired with author feeds
     * asynchronously, so mDataList changes in replaceFeedInfo, not here.
     */
    private void getDataList() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showLoadDialog();
            Subscription sub = mModel.getTrendsList(mInput).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrendsContentListBean>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onNext(TrendsContentListBean bean) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (bean != null) {
                                    mView.updateImageCountStatus(bean.getImageCountStatus());
                                }

                                // An empty page on pull-down shows the empty view, while on
                                // pull-up it leaves the list as it is. A page that filtering
                                // empties still goes through replaceFeedInfo.
                                if (bean != null && bean.getTrendsContentList() != null && bean.getTrendsContentList().size() > 0) {
                                    bean.setTrendsContentList(deleteTrendsByType(bean.getTrendsContentList()));
                                    replaceFeedInfo(bean.getTrendsContentList());

                                    // Only the first non-empty page sets the server total; later
                                    // pages keep the locally adjusted count.
                                    if (mIsFirst) {
                                        trendsCount = bean.getTrendsCount();
                                        mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                        mIsFirst = false;
                                    }
                                } else {
                                    if (mIsDown) {
                                        showHideEmptyView();
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    /**
     * 删除空数据以及个人动态中不展示类型的动态
     *
     * @param list
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        // Edits the given list in place and returns the same reference, dropping null trends and
        // those whose show type TrendsConfig marks for removal.
        List<ToonTrends> mData = list;
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            // Walking from the end means remove(i) shifts only items already checked. Example: [A,
            // null, B] keeps B at i=2, removes null at i=1 and keeps A at i=0, giving [A, B].
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = mData.get(i);
                if (item == null) {
                    TNBLogUtil.info("删除了数据 item==null");
                    mData.remove(i);
                } else if (item.getShowType() != null && TrendsConfig.isDeletePersonal(item.getShowType())) {
                    TNBLogUtil.info("删除了数据");
                    mData.remove(i);
                }
            }
        }
        return mData;
    }


    /**
     * Chooses the empty or filled state from the whole mDataList, not from the last page; it does
     * nothing after onDestroyPresenter.
     */
    private void showHideEmptyView() {
        if (mView != null) {
            if (mDataList.size() == 0) {
                mView.showEmptyView();
            } else {
                mView.hideEmptyView();
            }
        }
    }

    /**
     * Once author feeds are attached, a pull-down replaces mDataList and scrolls to the top, while
     * a pull-up appends; the header count is redrawn either way. A failure is only logged, and the
     * list stays unchanged.
     */
    private void replaceFeedInfo(List<ToonTrends> list) {
        getFeedInfos(list, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> listItems) {
                if (mIsDown) {
                    mDataList.clear();
                }
                if (mView != null) {
                    mDataList.addAll(listItems);
                    mView.updateList(mDataList, mIsDown);
                    mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                    if (mIsDown) {
                        mView.scrollToFirst();
                    }
                }
                showHideEmptyView();
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                TNBLogUtil.error("errorCode=" + errorCode + "  errorStr=" + errorDesc);
            }
        });
    }

    /**
     * Looks up the visited feed through IFeedProvider and hands the first result, with the viewer
     * id, to the header. An empty result or a failure leaves the header unchanged.
     */
    private void setFeedInfo() {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            feedIds.add(mVisitedFeedId);
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeeds) {
                    if (tnpFeeds != null && tnpFeeds.size() > 0 && mView != null) {
                        mView.setFeedHead(mVisitFeedId, tnpFeeds.get(0));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {

                }
            });
        }
    }



    /**
     * Scans the cards returned by getAllMyCards(true) for an exact id match; a null list gives
     * false.
     */
    private boolean isMyFeedId() {
        List<TNPFeed> list = BasicProvider.getInstance().getAllMyCards(true);
        if (list != null) {
            for (TNPFeed item : list) {
                if (item.getFeedId().equals(mVisitedFeedId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same routing as toPersonalFrame, applied to this screen's visited feed.
     */
    @Override
    public void clickMyFeedHeader() {
        boolean isMine = BasicProvider.getInstance().isMyCard(mVisitedFeedId);
        String cardType;
        if (isMine) {
            cardType = FeedUtils.getCardType(mVisitedFeedId);
            switch (cardType) {
                case "1":
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider
                            .class);
                    if (provider != null) {
                        provider.openCardSFPage(mView.getCurrentActivity(), mVisitedFeedId, FeedUtils
                                .getCardType(mVisitedFeedId));
                    }
                    break;
                case "2":
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), mVisitedFeedId, 3);
                    break;
                case "3":
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), mVisitedFeedId, 3);
                    break;
            }
        } else {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, mVisitedFeedId, mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }
    }

    /**
     * Unsubscribes every request and the RxBus delete listener, then drops the like model and the
     * view. Callbacks that check mView skip UI work afterwards. Because mSubscription becomes
     * null, no loading method may run after this.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mLikeShareModel = null;
        mView = null;
    }

    /**
     * Aspect between the viewer and the visited feed as BasicProvider reports it; the constructor
     * stores it in the request as a string.
     */
    private int getRelationType() {
        return BasicProvider.getInstance().getAspect(mVisitFeedId, mVisitedFeedId);
    }

    /**
     * Fetches every author feed (each trend's from id) in one call, indexes them by feed id, and
     * builds one list item per trend in the original order. A trend whose author was not returned
     * gets a bare TNPFeed holding only that id, so every item has a feed. With no IFeedProvider,
     * the listener is never called.
     */
    private void getFeedInfos(List<ToonTrends> list, ModelListener<List<TrendsHomePageListItem>> listener) {
        List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            for (ToonTrends item : list) {
                feedIds.add(item.getFrom());
            }
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeeds) {
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                    if (tnpFeeds != null) {
                        // If the same feed id is returned twice, the later feed wins.
                        for (TNPFeed feed : tnpFeeds) {
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }
                    for (ToonTrends item : list) {
                        TrendsHomePageListItem bean = new TrendsHomePageListItem();
                        TNPFeed feed = feedHashMap.get(item.getFrom());
                        if (feed == null) {
                            feed = new TNPFeed();
                            feed.setFeedId(item.getFrom());
                        }
                        bean.setFeed(feed);
                        bean.setTrends(item);
                        feedsItems.add(bean);
                    }
                    listener.onSuccess(feedsItems);
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {
                    listener.onFail(errorCode, errorDesc);
                }
            });
        }
    }

}
