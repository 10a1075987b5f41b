/*
 * Loads and shows a paged list of interaction items for one tab. Pages are requested through the
 * model on an IO thread, and items whose show type is filtered out are dropped. Each remaining
 * item's author feed is looked up through the feed provider, and the merged rows are appended to
 * mDataList for the view. The inner click listener handles likes, detail screens and profile
 * navigation, and records the clicked content id, position and count callback. onActivityResult
 * and getLikeCommentNum later use those to patch that one row. initData sets the tab code before
 * the first load, and onDestroyPresenter cancels every request and nulls the shared fields, so the
 * presenter is not meant to be used after it.
 */
package com.syvero.toon.business.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.DoLikeInput;
import com.syvero.toon.business.interact.bean.GetLikeCommentInput;
import com.syvero.toon.business.interact.bean.InteractMainListContent;
import com.syvero.toon.business.interact.bean.InteractMainListInput;
import com.syvero.toon.business.interact.contract.NewsContract;
import com.syvero.toon.business.interact.listener.OnInteractItemClickListener;
import com.syvero.toon.business.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.toon.business.interact.model.DoLikeModel;
import com.syvero.toon.business.interact.model.NewsModel;
import com.syvero.toon.business.interact.mutual.InteractAssist;
import com.syvero.toon.business.interact.util.InteractUtil;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewsPresenter implements NewsContract.Presenter {

    private NewsContract.View mView;
    private NewsContract.Model mModel;

    /**
     * Every request started here is added to this one subscription so onDestroyPresenter can
     * cancel them together.
     */
    private CompositeSubscription mSubscription;
    /**
     * Reused for every page request: both ids "0" ask for the first page, and an end id taken from
     * the last loaded row's order id asks for the page after it.
     */
    private InteractMainListInput mInput;
    private String tabCode;
    /**
     * Topic item last opened, kept so the topic screen's result can add to the count stored inside
     * this item's content.
     */
    private TrendsHomePageListItem clickItem;

    /**
     * Request codes passed when opening the thing and topic detail screens; onActivityResult
     * switches on them to decide how to refresh.
     */
    private final int QEQUESTCODE_THINGS = 0;
    private final int QEQUESTCODE_TOPIC = 1;
    /**
     * Rows shown by the view: pull-down clears it, each successful load appends to it, and the
     * click callbacks index into it by adapter position.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * The three fields below hold the last praise or thing-detail click, so the like response or
     * the returned detail screen can refresh that same row and its holder.
     */
    private OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;
    private String mClickContentId;
    private int mClickPosition;
    /**
     * Handed to the list through getListener; of its callbacks only praise, toThingsDetail,
     * toNewsDetail, toTopicDetail and toPersonalFrame do anything, the rest have empty bodies.
     */
    private OnInteractItemClickListener mListener = new OnInteractItemClickListener() {

        @Override
        public void praise(TrendsHomePageListItem bean, int position, OnUpdateLikeCommentNumListener listener) {
            // The click state is stored before the network check, so it is updated even when the
            // request is not sent.
            mClickContentId = bean.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = position;
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                DoLikeInput likeInput = new DoLikeInput();
                likeInput.setContentId(bean.getTrends().getContentId());
                int status = bean.getTrends().getLikeStatus();
                // Status 0 means not yet liked, so it sends a like; any other status sends a
                // cancel. The same status goes to doLikeAndCancel to pick the direction, and the
                // label is only used for tracking.
                int likestatus = status;
                String liketype = likestatus == 0 ? "点赞" : "取消点赞";
                //埋点
                try {
                    // The tracking event is sent only when the item carries a feed, and a
                    // JSONException is swallowed so tracking never blocks the like request.
                    if (bean.getFeed() != null) {
                        JSONObject json = new JSONObject();
                        json.put("side_thing_id", bean.getTrends().getContentId());
                        json.put("side_author_feed_id", bean.getFeed().getFeedId());
                        json.put("side_author_nick_name", bean.getFeed().getTitle());
                        json.put("like_type", liketype);
                        BuriedPointUtil.track("IHomeSideThingLike", json);
                    }
                } catch (JSONException e) {
                }

                // Runs on the IO scheduler and delivers on the main thread so view and holder
                // updates happen on the UI thread; errors are ignored, leaving the row's old
                // counts in place.
                Subscription sub = new DoLikeModel().doLikeAndCancel(likeInput, likestatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DoLikeBean doLikeBean) {
                        // The clicked holder gets the server's counts directly, independent of the
                        // list update below.
                        if (doLikeBean != null && mUpdateLikeCommentNumListener != null) {
                            mUpdateLikeCommentNumListener.updateLikeComment(doLikeBean.getCommentCount(), doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }

                        // Uses the position captured at click time; the size check skips the
                        // update when the list has since shrunk, e.g. position 5 after a refresh
                        // left 3 rows.
                        if (doLikeBean != null && mDataList != null && mDataList.size() > position) {
                            TrendsHomePageListItem item = mDataList.get(position);
                            item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                            item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                            item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                            // Removing and re-adding at the same index replaces the entry without
                            // changing the order; updateOnlyData pushes the data without a full
                            // list reload.
                            mDataList.remove(position);
                            mDataList.add(position, item);
                            if (mView != null) {
                                mView.updateOnlyData(mDataList);
                            }
                        }
                    }
                });

                mSubscription.add(sub);
            } else {
                // Offline, the user only sees a toast and nothing is sent.
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            }
        }

        @Override
        public void toFrame(String visitedFeedId) {

        }

        @Override
        public void toThingsDetail(TrendsHomePageListItem bean, int mPosition, OnUpdateLikeCommentNumListener listener) {
            mClickContentId = bean.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = mPosition;
            // Opening with QEQUESTCODE_THINGS makes onActivityResult either remove the row at
            // mClickPosition or refetch its counts.
            InteractAssist.openThingsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId(), QEQUESTCODE_THINGS);
        }

        @Override
        public void toNewsDetail(TrendsHomePageListItem bean) {
            if (bean != null && bean.getTrends() != null) {
                // The item is marked read before the news detail opens; items without trends open
                // nothing.
                InteractUtil.markRead(bean.getTrends().getContentId());
                InteractAssist.openNewsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId());
            }
        }

        @Override
        public void toTopicDetail(TrendsHomePageListItem bean) {
            InteractAssist.openTopicDetail(mView.getCurrentActivity(), bean.getTrends().getContentId(), QEQUESTCODE_TOPIC);

            // Stored after the screen is opened; the QEQUESTCODE_TOPIC result adds its count to
            // this item.
            clickItem = bean;
        }

        @Override
        public void toComment(TextView praiseView, TextView commentNumView, String rssId, int currentCommentNum, String visitFeedId, int like_status, Long status, TNPFeed feed, String linkUrl) {

        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {

        }

        @Override
        public void share(String rssId, String visitFeedId, View view) {

        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener) {

        }

        @Override
        public void toMessageList(TrendsMessageCountBean message) {

        }

        @Override
        public void hideRecommend() {

        }

        @Override
        public void joinGroup(TNPFeed feed, OnRecommendUpdateListener listener) {

        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int position, View mArrowDown) {

        }

        @Override
        public void hideGroupRecommend() {

        }

        @Override
        public void clickAudio(TrendsHomePageSocialHolder trendsHomePageSocialHolder, int mPosition) {

        }

        @Override
        public void toGroup() {

        }

        @Override
        public void toActivity() {

        }

        @Override
        public void clickToVideo(String resUrl, String imageUrl) {

        }

        @Override
        public void clickToVideo(String resUrl, String imageUrl, View targetView) {

        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String linkUrl, long typeStatus, int mPosition) {

        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String linkUrl, long typeStatus, int mPosition, int pictureTag, String appIcon, int type) {

        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            // Own cards open a screen chosen by card type; any other feed opens the frame screen
            // with an empty first argument and a localized title string.
            boolean isMine = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if (isMine) {
                String cardType = FeedUtils.getCardType(visitedFeedId);
                switch (cardType) {
                    // Card type "1" opens through the frame provider when one is available; types
                    // other than "1", "2" and "3" fall to default and open nothing.
                    case "1":
                        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if (provider != null) {
                            provider.openCardSFPage(mView.getCurrentActivity(), visitedFeedId, FeedUtils.getCardType(visitedFeedId));
                        }
                        break;
                    case "2":
                        // 是公司空间卡片，打开公司空间
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId,
                                3);
                        break;
                    case "3":
                        // 是一对一应用卡片，打开联系人空间
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId,
                                3);
                        break;
                    default:
                        break;

                }
            } else {
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                provider.openFrame(mView.getCurrentActivity(), "", visitedFeedId, mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }

        @Override
        public void openLinkBody(String rssId, String visitFeedId, long typeStatus, TNPFeed feed, String linkUrl) {

        }

        @Override
        public void openHtml(String visitFeedId, String url, String appId, String businessContent) {

        }
    };

    /**
     * The tab code is not set here, so initData must run before any list request.
     */
    public NewsPresenter(NewsContract.View view) {
        mView = view;
        mModel = new NewsModel();
        mSubscription = new CompositeSubscription();
        mInput = new InteractMainListInput();
        // The input starts with line "30" and start and end ids "0", which is the first-page
        // request.
        mInput.setLine("30");
        mInput.setStartId("0");
        mInput.setEndId("0");
    }

    @Override
    public void initData(String tabcode) {
        tabCode = tabcode;
        mInput.setTabCode(tabcode);
        // The first load counts as a pull-down (mIsDown true); offline, only a toast is shown and
        // no data is loaded.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mIsDown = true;
            getContentsList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void pullDownList() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // Resetting both ids to "0" and clearing mDataList before the request makes the
            // response replace the list instead of extending it.
            mInput.setStartId("0");
            mInput.setEndId("0");
            mDataList.clear();
            mIsDown = true;
            if (mView != null) {
                mView.showLoadDialog();
            }
            getContentsList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void getPullUpList() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // The next page is keyed by the last row's order id, e.g. a last row with order id
            // "1200" sends endId "1200" with startId "0"; with an empty list both stay "0", the
            // same as a first-page request.
            mInput.setStartId("0");
            mInput.setEndId("0");
            if (mDataList != null && mDataList.size() > 0) {
                mInput.setEndId(mDataList.get(mDataList.size() - 1).getTrends().getOrderId());
            }
            mIsDown = false;
            if (mView != null) {
                mView.showLoadDialog();
            }
            getContentsList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }


    /**
     * True for first-page loads and false for next-page loads; it is passed to setRefresh and
     * updateList so the view knows which direction finished. count only drives the alternating
     * like status in testLike.
     */
    private boolean mIsDown = true;
    int count;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A returned thing screen that reports a deletion removes the row at the saved
            // position; any other outcome, including a cancelled screen or no data, refetches that
            // item's counts.
            case QEQUESTCODE_THINGS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleteSuccess = data.getBooleanExtra("is_delete_success", false);
                    if (isDeleteSuccess) {
                        // The size check guards against a saved position that no longer exists
                        // after the list changed.
                        if (mDataList != null && mDataList.size() > mClickPosition) {
                            mDataList.remove(mClickPosition);
                            if (mView != null) {
                                mView.updateList(mDataList);
                            }
                        }
                    } else {
                        getLikeCommentNum(mClickContentId);
                    }
                } else {
                    getLikeCommentNum(mClickContentId);
                }
                break;
            case QEQUESTCODE_TOPIC:
                // The topic screen returns the number to add in "count", with -1 meaning the extra
                // is absent.
                if (clickItem != null && resultCode == Activity.RESULT_OK && data != null) {
                    int commentCount = data.getIntExtra("count", -1);
                    if (commentCount != -1) {
                        try {
                            Gson gson = new Gson();
                            // The topic's count is kept as a string inside the JSON rss content,
                            // so it is parsed, increased and written back, e.g. nums "12" with
                            // count 3 becomes "15". Any parse or number error is swallowed and the
                            // item stays unchanged.
                            InteractMainListContent topicContent = gson.fromJson(clickItem.getTrends().getRssContent(), new TypeToken<InteractMainListContent>() {
                            }.getType());
                            int oldNum = Integer.valueOf(topicContent.getNums());
                            topicContent.setNums("" + (oldNum + commentCount));
                            clickItem.getTrends().setRssContent(gson.toJson(topicContent));
                            mView.updateList(mDataList);
                        } catch (Exception e) {
                        }
                    }
                }
                break;

        }
    }

    //获取评论数
    private void getLikeCommentNum(String contentId) {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            GetLikeCommentInput input = new GetLikeCommentInput();
            List<String> list = new ArrayList<>();
            list.add(contentId);
            input.setIdList(list);
            Subscription sub = mModel.getLikeCommentNumList(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DoLikeBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<DoLikeBean> list) {
                    // An empty or null reply changes nothing.
                    if (list != null && list.size() > 0) {
                        DoLikeBean doLikeBean = list.get(0);
                        if (doLikeBean != null && mUpdateLikeCommentNumListener != null) {
                            mUpdateLikeCommentNumListener.updateLikeComment(doLikeBean.getCommentCount(), doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }

                        if (mDataList != null && mDataList.size() > mClickPosition) {
                            TrendsHomePageListItem item = mDataList.get(mClickPosition);
                            item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                            item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                            item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                            mDataList.remove(mClickPosition);
                            mDataList.add(mClickPosition, item);
                            if (mView != null) {
                                mView.updateOnlyData(mDataList);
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
     * Builds a fixed DoLikeBean locally and applies it through the same holder-and-row update as
     * getLikeCommentNum, without any request. Its like status alternates with count: 0 on the
     * first call, 1 on the second.
     */
    private void testLike() {
        List<DoLikeBean> list = new ArrayList<>();
        DoLikeBean bean = new DoLikeBean();
        bean.setCommentCount(666);
        bean.setLastUpdateTime("11123434342233");
        bean.setLikeCount(555);
        bean.setLikeStatus(count % 2);
        count++;
        list.add(bean);

        if (list != null && list.size() > 0) {
            DoLikeBean doLikeBean = list.get(0);
            if (doLikeBean != null && mUpdateLikeCommentNumListener != null) {
                mUpdateLikeCommentNumListener.updateLikeComment(doLikeBean.getCommentCount(), doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
            }

            if (mDataList != null && mDataList.size() > mClickPosition) {
                TrendsHomePageListItem item = mDataList.get(mClickPosition);
                item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                mDataList.remove(mClickPosition);
                mDataList.add(mClickPosition, item);
                if (mView != null) {
                    mView.updateOnlyData(mDataList);
                }
            }
        }
    }

    /**
     * Starts the refresh indicator, then requests the page described by mInput. On completion the
     * load dialog is dismissed. On error the dialog is dismissed, refreshing is stopped and the
     * error is logged, with the current rows left as they are.
     */
    private void getContentsList() {
        if (mView != null) {
            mView.setRefresh(true, mIsDown);
        }
        Subscription sub = mModel.getInteractList(mInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TrendsContentListBean>() {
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
                    mView.setRefresh(false, mIsDown);
                }
                ToonLog.log_i("Interact", e.toString());
            }

            @Override
            public void onNext(TrendsContentListBean bean) {
                if (bean != null) {
                    // Filtering mutates the received list in place and stores that same list back
                    // on the bean.
                    bean.setTrendsContentList(deleteTrendsByType(bean.getContentList()));
                }
                if (bean != null && bean.getContentList() != null && bean.getContentList().size() > 0) //有数据
                {
                    // A non-empty page stops refreshing only after the feed lookup in
                    // replaceFeedInfo answers; an empty page reports no data and stops refreshing
                    // at once, without touching mDataList.
                    replaceFeedInfo(bean.getContentList());
                } else { // 没有数据
                    if (mView != null) {
                        mView.setPullDownNoDate();
                        mView.setRefresh(false, mIsDown);
                    }
                }
            }
        });
        mSubscription.add(sub);
    }

    /**
     * feedID替换
     *
     * @param list
     */
    private void replaceFeedInfo(List<ToonTrends> list) {
        getFeedInfos(list, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> data) {
                if (mView != null) {
                    mDataList.addAll(data);
                    mView.updateList(mDataList, mIsDown);
                }
                showHideEmptyView();
                if (mView != null) {
                    mView.setRefresh(false, mIsDown);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                TNBLogUtil.error("errorCode="+errorCode+"  errorStr="+errorMsg);
                showHideEmptyView();
                if (mView != null) {
                    mView.setRefresh(false, mIsDown);
                }
            }
        });
    }

    /**
     * The empty view is shown when mDataList is null or has no rows, and hidden otherwise.
     */
    private void showHideEmptyView() {
        if (mDataList != null && mDataList.size() > 0) {
            if (mView != null) {
                mView.hideEmptyView();
            }
        } else {
            //只展示空页面
            if (mView != null) {
                mView.showEmtpyView();
            }
        }
    }

    /**
     * 获取feedInfo
     *
     * @param list
     * @param listener
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {

        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            final List<String> feedIds = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            final Map<String, ToonTrends> valueMap = new HashMap<>();
            final Map<String, TrendsHomePageListItem> noValueMap = new HashMap<>();
            // Each item is keyed by its index as a string, so the two maps can be merged back in
            // list order later.
            for (int i = 0; i < list.size(); i++) {
                ToonTrends item = list.get(i);
                ids.add("" + i);
                if (TextUtils.isEmpty(item.getFrom())) {
                    TrendsHomePageListItem bean = new TrendsHomePageListItem();
                    TNPFeed feed = new TNPFeed();
                    bean.setFeed(feed);
                    bean.setTrends(item);
                    noValueMap.put("" + i, bean);
                } else {
                    valueMap.put("" + i, item);
                    feedIds.add(item.getFrom());
                }
            }
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                    if (feeds != null) {
                        for (TNPFeed feed : feeds) {
                            // Returned feeds are keyed by feed id; if two trends share a from id,
                            // both rows point to the same feed object.
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }

                    Map<String, TrendsHomePageListItem> resultMap = new HashMap<>();
                    for (Map.Entry<String, ToonTrends> entry : valueMap.entrySet()) {
                        ToonTrends item = entry.getValue();
                        TrendsHomePageListItem bean = new TrendsHomePageListItem();
                        TNPFeed feed = feedHashMap.get(item.getFrom());
                        if (feed == null) {
                            feed = new TNPFeed();
                            feed.setFeedId(item.getFrom());
                        }
                        bean.setFeed(feed);
                        bean.setTrends(item);
                        resultMap.put(entry.getKey(), bean);

                    }

                    // Each index is looked up first among items without a from id and then among
                    // resolved items, rebuilding the original order.
                    for (int i = 0; i < ids.size(); i++) {
                        TrendsHomePageListItem bean = noValueMap.get("" + i);
                        if (bean == null) {
                            bean = resultMap.get("" + i);
                        }
                        feedsItems.add(bean);
                    }
                    listener.onSuccess(feedsItems);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    listener.onFail(errorCode, errorMsg);
                }
            });
        }

    }


    /**
     * Walks backwards so that removing an element does not shift the indexes still to be visited.
     * It drops null items and items whose show type TrendsConfig.isInteractDelete accepts, and
     * returns the same list it was given, changed in place.
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> contentList) {
        if (contentList != null && contentList.size() > 0) {
            int size = contentList.size();
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = contentList.get(i);
                if (item == null) {
                    TNBLogUtil.info("删除了数据" + " item==null");
                    contentList.remove(i);
                } else if (item.getShowType() != null && TrendsConfig.isInteractDelete(item.getShowType())) {
                    TNBLogUtil.info("删除了数据");
                    contentList.remove(i);
                }
            }
        }
        return contentList;
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }


    /**
     * Unsubscribing first stops pending Rx callbacks from reaching the view, then the references
     * are dropped so the view and data can be released.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;

        mSubscription = null;
        mInput = null;
        tabCode = null;
        mDataList = null;
        mClickContentId = null;
        mUpdateLikeCommentNumListener = null;
    }
}
