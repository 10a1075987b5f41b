/*
 * Runs the trends home feed screen. It keeps the rows the view shows, loads pages of trends from
 * the network and falls back to the local database when offline, and turns item clicks into
 * navigation, likes, shares, deletes, collections, card exchanges and group joins. Paging state
 * lives in mTrendsInput, and mIsDown separates a pull-down, which clears mDataList and restarts at
 * id "0", from a pull-up, which appends after the last end id. Row 0 is a message head row
 * (showType -2) added by addHead, and a list holding only that row gets a placeholder row
 * (showType -3) from addEmpty. Each request is added to mSubscription so onDestroyPresenter can
 * cancel it, and that method nulls the view and the list, which is why callbacks check mView and
 * mDataList first.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedRelationProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.bean.DoAndCancelFollowBean;
import com.syvero.toon.business.myfocusandshare.input.DoAndCancelFollowInput;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.FeedNotFollowBean;
import com.syvero.toon.business.trends.bean.HideCardRecommendInput;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsIMUnReadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.bean.TrendsPromptingOutput;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.toon.business.trends.contract.OnRefreshTrendsTabListener;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnCancelClickListener;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.LinkBodyModel;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.business.trends.model.TrendsHomePageModel;
import com.syvero.toon.business.trends.model.TrendsPolicer;
import com.syvero.toon.business.trends.model.TrendsRichDetailModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.util.TrendsShareUtil;
import com.syvero.toon.business.trends.util.TrendsToast;
import com.syvero.toon.business.trends.view.FeedCardSelect;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.business.trends.view.TrendsArrowView;
import com.syvero.toon.business.trends.view.TrendsDialogView;
import com.syvero.toon.business.trends.view.TrendsMessageActivity;
import com.syvero.toon.business.trends.view.TrendsSearchActivity;
import com.syvero.toon.business.trends.view.TrendsStatusSetActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.contact.TNPAddFriendInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.toontnp.user.TNPUserAddTrendsCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.toon.user.skin.util.ToonResourcesManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsHomePagePresenter implements TrendsHomePageContract.Presenter {
    /**
     * Card object matching mMyFeedId, chosen by getAllCardList; its title is sent as the user's
     * own name in joinPublicGroup and exchangeOpen, so those paths need a card to have been
     * resolved first.
     */
    private TNPFeed mFeed;
    private TrendsHomePageContract.View mView;
    private TrendsHomePageContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;
    private CompositeSubscription mSubscription;
    /**
     * Set by the view and used only by getAllCardList, which refreshes visible nicknames through
     * it when the selected card did not change.
     */
    private LinearLayoutManager mLinearManager;
    /**
     * Rows shared with the view through updateList and the other update calls; index 0 is the
     * message head row once addHead has run. Set to null in onDestroyPresenter, so late callbacks
     * test it before use.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * Paging request: start and end ids are reset to "0" for a first page, and the end id is moved
     * to the last trend id of each page received, so the next pull-up continues after it.
     * getDataFromDb reads the same fields for its local query.
     */
    private TrendsContentListInput mTrendsInput = new TrendsContentListInput();
    /**
     * Page size sent with every request; getDataFromDb parses it with Integer.parseInt, so it must
     * stay a plain integer string.
     */
    private final String LINE = "20";
    /**
     * True for a first load or pull-down (clear the list, refresh the red point, store the newest
     * id); false for a pull-up and after a delete result, which makes updateList treat the change
     * as an append or in-place edit.
     */
    private boolean mIsDown = true;
    /**
     * Starts true and is cleared by initDataList; isHasData returns it as is.
     */
    private boolean mIsFirst = true;
    private String mMyFeedId;
    /**
     * Own cards offered by the card selector, staff cards before personal ones; rebuilt on each
     * getAllCardList call.
     */
    private List<TNPFeed> all = new ArrayList<>();
    /**
     * Gate for addHead: pullDownList sets it true and addHead clears it, so the head row is
     * requested at most once per pull-down.
     */
    private boolean mIsAddHead = true;
    /**
     * Unread message summary for the current card shown in the head row; replaced by
     * getMessageCount and by the RxBus listener, and created by addHead when still null.
     */
    private TrendsMessageCountBean mMessage;
    private TrendsMessageCountInput mMessageCountInput = new TrendsMessageCountInput();
    private FeedCardSelect.FeedCardSelectCallBack callBack;
    private FeedCardSelect feedCardSelect;
    private TrendsArrowView selectPicPopupWindow = null;
    /**
     * Row index and holder of the audio item last started, so starting audio in another row stops
     * the previous one; -1 means nothing has played yet.
     */
    private int mSocialPosition = -1;
    private TrendsHomePageSocialHolder mSocialHolder;
    /**
     * Rss id of the item last opened, commented or liked; onActivityResult request 1 re-fetches
     * its like and comment counts.
     */
    private String mClickRssId;
    /**
     * Listener of the card exchange in progress, replaced by each exchange attempt.
     */
    private OnRecommendUpdateListener mRecommendUpdateListener;
    /**
     * Listener of the last group join, notified after the incremental group sync that follows a
     * successful public join.
     */
    private OnRecommendUpdateListener mJoinGroupListener;
    /**
     * Row index of the last rich detail opened, used in onActivityResult to mark that row's read
     * receipt.
     */
    private int mClickPosition;
    /**
     * Click handler handed to the list adapter through getListener. Every action uses mMyFeedId as
     * the visiting card rather than the visit id passed in by the row.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        @Override
        public void toComment(TextView praiseView, TextView commentNumView, String rssId, int currentCommentNum, String visitFeedId, int type, Long trendsId, TNPFeed feed, String appId) {
            // Kept before navigating so the activity result can refresh this item's counts.
            mClickRssId = rssId;
            // With no comments yet the add-comment screen opens directly; otherwise show type 1
            // opens the rich detail and types 3 and 4 open the link body, and any other type does
            // nothing.
            if (currentCommentNum == 0) {
                TrendsAssist.toAddCommentActivity(mView.getCurrentActivity(), rssId, mMyFeedId, 1);
            } else {
                switch (type) {
                    case 1:
                        TrendsAssist.openRichDetailActivity(mView.getCurrentActivity(), rssId, mMyFeedId, 1, 1);
                        break;
                    case 3:
                    case 4:
                        TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mMyFeedId, trendsId, feed, 1, 1);
                        break;
                }
            }
        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {
            // No request is made offline; the user only sees the network error prompt.
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            } else {
                mClickRssId = rssId;
                PraiseInput input = new PraiseInput();
                input.setFeedId(mMyFeedId);
                input.setRssId(rssId);
                // The server answer goes to updatePraiseAndComment, which rewrites every row
                // sharing this rss id, so repeated copies of one trend stay in step.
                Subscription sub = mLikeShareModel.doLikeAndCancel(input, likeStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PraiseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors become a toast only while the view is alive.
                                if (mView != null)
                                    TrendsDelToast.trendsDelToast(e);
                            }

                            @Override
                            public void onNext(PraiseBean praiseBean) {
                                updatePraiseAndComment(praiseBean);
                            }
                        });
                mSubscription.add(sub);
            }
        }

        @Override
        public void share(String rssId, String visitFeedId, View view) {
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            } else {
                TrendsShareUtil shareUtil = new TrendsShareUtil();
                // The share subscription joins mSubscription so it is cancelled on destroy; the
                // cast requires the view context to be an Activity.
                mSubscription.add(shareUtil.share(rssId, mMyFeedId, view, (Activity) mView.getContext()));
            }
        }

        @Override
        public void toFrame(String visitedFeedId) {
            // The relation type from getAspect picks the target: 1 opens the frame page, 2 opens
            // the visited card's personal trends, 3 opens a card page chosen by card type. Other
            // values do nothing.
            int relationType = BasicProvider.getInstance().getAspect(mMyFeedId, visitedFeedId);
            switch (relationType){
                case 1:
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (provider != null){
                        provider.openFrame(mView.getCurrentActivity(),mMyFeedId,visitedFeedId, "动态");
                    }
                    break;
                case 2:
                    Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
                    intent.putExtra("visit_feedId", mMyFeedId);
                    intent.putExtra("visited_feedId", visitedFeedId);
                    mView.getContext().startActivity(intent);
                    break;
                case 3:
                    // Only card types "1", "2" and "3" lead anywhere; any other value leaves the
                    // click without effect.
                    String cardType = FeedUtils.getCardType(visitedFeedId);
                    switch (cardType){
                        case "1"://本人名片
                            IFrameProvider providerPerson = PublicProviderUtils.getProvider(IFrameProvider.class);
                            if (providerPerson != null){
                                providerPerson.openCardSFPage(mView.getCurrentActivity(), visitedFeedId, FeedUtils.getCardType(visitedFeedId));
                            }
                            break;
                        case "2"://公司号名片
                            TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                            break;
                        case "3"://员工号名片
                            TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            // Own cards open a card page by card type; any other card opens the frame page titled
            // with the main-body string resource.
            boolean isMine = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if (isMine){
                String cardType = FeedUtils.getCardType(visitedFeedId);
                switch (cardType){
                    case "1"://本人名片
                        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if (provider != null){
                            provider.openCardSFPage(mView.getCurrentActivity(), visitedFeedId, FeedUtils.getCardType(visitedFeedId));
                        }
                        break;
                    case "2"://公司号名片
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                    case "3"://员工号名片
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                }
            }else {
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                provider.openFrame(mView.getCurrentActivity(),mMyFeedId,visitedFeedId,mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }
        @Override
        public void toRichDetail(String rssId, String visitFeedId,String visitedFeedId, String appId,long trendsId,int position) {
            // Position is kept for the read-receipt update in onActivityResult; request code 1
            // sends the result to case 1 there.
            mClickPosition = position;
            BuriedPointUtil.trendsMainFragment(visitFeedId,trendsId+"",appId);
            mClickRssId = rssId;
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mMyFeedId);
            intent.putExtra("visit_type", 0);
            // Request code 1 routes the result to the delete sync, count refresh and read-receipt
            // handling in onActivityResult.
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId, long trendsId,int position,int picIndex ,String url,int type) {
            mClickPosition = position;
            BuriedPointUtil.trendsMainFragment(visitFeedId,trendsId+"",appId);
            mClickRssId = rssId;
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mMyFeedId);
            intent.putExtra("visit_type", 0);
            intent.putExtra("pic_index", picIndex);
            intent.putExtra("pic_url", url);
            intent.putExtra("transfer_type", type);
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }

        @Override
        public void openLinkBody(String rssId,String myFeedId, long trendsId, TNPFeed shareFeed, String appId) {
            BuriedPointUtil.trendsMainFragment(myFeedId,trendsId+"",appId);
            mClickRssId = rssId;
            // Opens the link body with 0 in the position where toComment passes 1, with the same
            // trailing 1.
            TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mMyFeedId, trendsId, shareFeed, 0, 1);
        }

        @Override
        public void openHtml(String visitFeedId, String linkUrl,String visitedFeedId,String appId) {
            // The web link opens in the app display as the current card visiting the poster, with
            // visitType 1, the relation type as a string and the row's app id.
            OpenAppInfo info = new OpenAppInfo(mMyFeedId,visitedFeedId,null,null,linkUrl,null,null,true,0);
            info.visitType = 1;
            info.aspect = BasicProvider.getInstance().getAspect(mMyFeedId,visitedFeedId) + "";
            info.appId = appId;
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (appProvider != null){
                appProvider.openAppDisplay(mView.getCurrentActivity(),info);
            }
        }

        @Override
        public void toGroup() {
            clickToGroup();
        }

        @Override
        public void toActivity() {
            clickToActivity();
        }

        @Override
        public void hideRecommend() {
            // hideRecommend passes 0 and hideGroupRecommend passes 1, so the view can tell the two
            // recommendation blocks apart.
            if (mView != null)
                mView.showHideRecommendView(0);
        }

        @Override
        public void changeFriend(TNPFeed feed,OnRecommendUpdateListener listener) {

            //统计用户点击交换名片操作
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mMyFeedId, "4", "DTJHMP0001", "21", null, "4");

            // The enter type of the target card decides how its exchange mode is looked up: 1
            // through the card provider, 5 through the staff card query. Any other type ends here
            // after the event log.
            int enterType = FeedUtils.getEnterType(feed.getFeedId());
            switch (enterType) {
                case 1://toon个人
                    getToonCardExchangeMode(feed,listener);
                    break;
                case 5://toon员工名片
                    getToonStaffExchangeMode(feed,listener);
                    break;
            }
        }

        @Override
        public void joinGroup(TNPFeed feed,OnRecommendUpdateListener listener) {
            // Kept in a field because the join result arrives later, inside joinPublicGroup's sync
            // callback.
            mJoinGroupListener = listener;
            joinGroups(feed);
        }

        @Override
        public void clickToVideo(String resUrl, String imageUrl) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(),resUrl,imageUrl);
        }

        @Override
        public void clickToVideo(String resUrl, String imageUrl,View targetView) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(),resUrl,imageUrl,targetView);
        }

        @Override
        public void toMessageList(TrendsMessageCountBean message) {
            // The message is removed from row 0 so the head row stops showing unread items, then
            // this card's count is zeroed and the badge recomputed over all own cards.
            TrendsHomePageListItem item = mDataList.get(0);
            if (item != null) {
                item.setMessage(null);
                mDataList.set(0, item);
            }
            TrendsPolicer.getInstance().setMsgNumToZeroByFeedId(mMyFeedId);
            // Badge rule used in several places: a positive total shows the number; a zero total
            // still shows a bare dot (showRedPoint(0)) if any card has the new-trends flag;
            // otherwise the badge is hidden.
            int msgNum = TrendsPolicer.getInstance().getAllMsgNumByFeedIds(getAllFeedIdList());
            if (msgNum > 0) {
                mView.showRedPoint(msgNum);
            } else {
                if (TrendsDBAPIModel.getAllFeedHasNewMsgState()) {
                    mView.showRedPoint(0);
                } else {
                    mView.hideRedPoint();
                }
            }

            Intent intent = new Intent(mView.getCurrentActivity(), TrendsMessageActivity.class);
            intent.putExtra("feedId", mMyFeedId);
            // The count sent to the message screen is capped at 30; for example 45 unread passes
            // 30, while 12 passes 12.
            int count = message.getMsgCount();
            if (count > 30)
                count = 30;
            intent.putExtra("count", count);
            mView.getCurrentActivity().startActivity(intent);
        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int index,View arrawDown) {
            clickPic(mBean, index,arrawDown);
        }

        @Override
        public void hideGroupRecommend() {
            if (mView != null)
                mView.showHideRecommendView(1);
        }

        @Override
        public void clickAudio(TrendsHomePageSocialHolder trendsHomePageSocialHolder, int mPosition) {
            // A new row replaces the tracked holder only after stopping the old one; a second tap
            // in the same row keeps the current holder.
            if (mSocialPosition != mPosition){
                if (mSocialHolder != null)
                    mSocialHolder.stopPlay();
                mSocialPosition = mPosition;
                mSocialHolder = trendsHomePageSocialHolder;
            }
        }
    };
    /**
     * Read once at construction; it prefixes the SharedPreferences keys of the shown-once dialogs.
     */
    private String mUserId = SharedPreferencesUtil.getInstance().getUserId();
    /**
     * Compared with the join method or exchange mode from the server in handleExchange.
     */
    private final int MODE_OPEN = 1;//直开模式
    private final int MODE_APPLY = 2;//申请模式
    private final int MODE_HIDDEN = 3;//隐藏模式

    /**
     * Listens for the workbench refresh broadcast and reloads the card list only while no card is
     * selected yet.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TNBLogUtil.info("接收到到广播");
            if (TextUtils.isEmpty(mMyFeedId)) {
                getAllCardList();
            }
        }
    };

    /**
     * Creates the models and subscription set, prepares the card selector callback, sets up a
     * first page and registers the broadcast receiver on the view's activity, so the view must
     * already have an activity; the receiver is unregistered in onDestroyPresenter.
     */
    public TrendsHomePagePresenter(TrendsHomePageContract.View view) {
        mView = view;
        mModel = new TrendsHomePageModel();
        mLikeShareModel = new LikeShareModel();
        mSubscription = new CompositeSubscription();
        initCardView();
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mTrendsInput.setLine(LINE);
        registBroadCast();
    }

    @Override
    public void setLinearLayoutManager(LinearLayoutManager linearManager){
        this.mLinearManager = linearManager;
    }

    @Override
    public int getAllMsgNum(){
        // Sum of unread message counts over every own staff and personal card.
        return TrendsPolicer.getInstance().getAllMsgNumByFeedIds(getAllFeedIdList());
    }

    private void test() {
        Intent intent = new Intent(mView.getContext(), TrendsStatusSetActivity.class);
        intent.putExtra("trends_status_set_type", 0);
        intent.putExtra("feedId", mMyFeedId);
        mView.getContext().startActivity(intent);
    }

    /**
     * Fetches the group's settings from the server to learn its enroll type before joining,
     * sending the cached settings version, or 0 when none is cached.
     */
    private void joinGroups(TNPFeed feed) {
        TNPGetListGroupInputForm form = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> inputList = new ArrayList<>();
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(feed.getFeedId());
        long defaultVersion = 0;
        TNPGroupOutputForm settingInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId(feed.getFeedId());
        if (settingInfo != null) {
            Long version = settingInfo.getVersion();
            input.setVersion(version != 0 ? version : defaultVersion);
        } else {
            input.setVersion(0L);
        }
        inputList.add(input);
        form.setFeedList(inputList);
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (groupProvider != null){
            Subscription groupSubscription = groupProvider.getListGroup(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TNPGroupOutput data) {
                            // Stops when the view is gone or the answer has no list; only the
                            // first group entry is read.
                            if (mView==null||data==null||data.getList()==null||data.getList().get(0)==null)return;
                            // Enroll type 0 joins at once; types 1 and 2 open the relation-of-card
                            // screen with that join method so the user can apply; any other value
                            // does nothing.
                            int joinMethod = data.getList().get(0).getEnrollType();
                            TNBLogUtil.info("2:邀请;1:申请;0:开放  当前="+joinMethod);
                            switch (joinMethod) {
                                //开放模式
                                case 0:
                                    joinPublicGroup(feed);
                                    break;
                                //申请或邀请模式
                                case 1:
                                case 2:
                                    ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                                    if (cardProvider != null) {
                                        if (feed == null)
                                            return;
                                        RelationOfCardBean bean = new RelationOfCardBean();
                                        bean.setFromFeedId(mMyFeedId);
                                        bean.setToFeedId(feed.getFeedId());
                                        bean.setEntryType(12);
                                        bean.setJoinMethod(joinMethod + "");
                                        // Entry type 12 and request code 4 are passed through to
                                        // the relation screen.
                                        cardProvider.openRelationOfCard(mView.getCurrentActivity(), bean, 4);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
            mSubscription.add(groupSubscription);
        }
    }

    /**
     * Applies to join as the current card with enroll type "0" and the card title as display name;
     * the stored user id must be numeric because it is parsed as a long.
     */
    private void joinPublicGroup(TNPFeed feed) {
        if (mView != null)
            mView.showLoadDialog();
        String myUserId = SharedPreferencesUtil.getInstance().getUserId();
        // Without a stored user id the join stops after an error toast and a log line.
        if (TextUtils.isEmpty(myUserId)) {
            ToastUtil.showTextViewPrompt(R.string.contact_error);
            ToonLog.log_e("RelationOfCardPresenter", "get userId fail");
        } else {
            TNPApplyJoinGroupInputForm input = new TNPApplyJoinGroupInputForm();
            input.setCardFeedId(mMyFeedId);
            input.setEnrollType("0");
            input.setFeedId(feed.getFeedId());
            long userId = Long.parseLong(myUserId);
            input.setCardUserId(userId);
            input.setCardName(mFeed.getTitle());
            IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
            if (groupProvider != null){
                Subscription subscription = groupProvider.applyJoinGroup(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGroupAcceptJoinOutputForm>() {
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
                                // Only RxError failures get a message: four known error codes map
                                // to specific strings and any other code is looked up through
                                // ErrorCodeUtil.
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    int errorCode = rxError.errorCode;
                                    if (mView != null) {
                                        if (errorCode == 13003) {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_enroll_fail));
                                        } else if (errorCode == 13004) {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                        } else if (errorCode == 13010) {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_be_reported));
                                        } else if (errorCode == 13006) {

                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));

                                        } else {
                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onNext(TNPGroupAcceptJoinOutputForm data) {
                                if (mView != null) {
                                    mView.dismissLoadDialog();
                                }
                                ToastUtil.showImageViewPromptLong(mView.getContext(), mView.getContext().getResources().getString(R.string.relation_of_card_group_join_success));

                                // After a join the group list is synced incrementally; on a type 2
                                // sync success a refresh-group broadcast with both feed ids goes
                                // out on RxBus and the listener removes itself, and the join
                                // listener is told on every success callback.
                                final IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
                                if (provider != null) {
                                    provider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                                        @Override
                                        public void syncSuccess(String TaskName, int type) {
                                            if (type == 2) {
                                                if (AppContextUtils.getAppContext() != null) {
                                                    //发送全局刷新群界面广播
                                                    RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").putExtra("visitFeedId", mMyFeedId).putExtra("beVisitFeedId", feed.getFeedId()));
                                                }
                                                provider.removeFeedListener(this);
                                            }
                                            if (mJoinGroupListener != null)
                                                mJoinGroupListener.onSuccess();
                                        }

                                        @Override
                                        public void syncFailed(int type) {
                                            if (type == 2) {
                                                provider.removeFeedListener(this);
                                            }
                                        }
                                    });
                                    // The sync is started only after the listener is registered so
                                    // its result cannot be missed.
                                    provider.incrementUpdateGroupFeeds();
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Builds a two-entry popup menu: collect first, then delete for the current card's own trends
     * or report for anyone else's. The click handler maps positions 0 and 1 in the same order, so
     * both lists must change together.
     */
    private void clickPic(TrendsHomePageListItem mBean, int index,View arrawDown) {
        final boolean isMyTrends = mMyFeedId.equals(mBean.getTrends().getFrom());
        List<String> result = new ArrayList<>();
        if (isMyTrends) {
            result.add("收藏");
            result.add("删除");
        } else {
            result.add("收藏");
            result.add("举报");
        }
        selectPicPopupWindow = new TrendsArrowView(mView.getCurrentActivity(), result, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // The popup closes before any action, and every action needs the network.
                selectPicPopupWindow.dismiss();
                if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    if (isMyTrends) {
                        switch (i) {
                            case 0:
                                collection(mBean);
                                break;
                            case 1:
                                arrowDelete(mBean, index,arrawDown);
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                collection(mBean);
                                break;
                            case 1:
                                report(mBean);
                                break;
                        }
                    }

                } else {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        }, false, new OnCancelClickListener() {
            @Override
            public void clickCancel() {
                // Re-enables the arrow, which the delete path disables while a delete is running.
                if (arrawDown != null){
                    arrawDown.setClickable(true);
                }
            }
        });
        selectPicPopupWindow.show();
    }

    private void showDialogFeedNotFollow() {
        if (getType(mUserId, "0")) {
            String text = "将不会再看到此人发布的内容，如想继续查看，可在名片隐私设置中的不看他/她的动态中进行移除";
            TrendsDialogView view = new TrendsDialogView(mView.getCurrentActivity()).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setText(text);
            view.show();
            saveType(mUserId, "0");
        }
    }

    /**
     * Shows the hide-recommendation notice only the first time for this user, then records that it
     * was shown.
     */
    private void showDialogRecommend() {
        if (getType(mUserId, "1")) {
            String text = "将不会再看到推荐的内容，如想继续查看，可在名片隐私设置中进行设置";
            TrendsDialogView view = new TrendsDialogView(mView.getCurrentActivity()).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setText(text);
            view.show();
            saveType(mUserId, "1");
        }
    }

    /**
     * Stores the type under the key userId + type in the "audio_path" preferences file; for user
     * "42" and type "1" the key is "421". commit writes synchronously.
     */
    private void saveType(String userId, String type) {
        SharedPreferences sp = mView.getCurrentActivity().getSharedPreferences("audio_path", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(userId + type, type);
        ed.commit();
    }

    /**
     * Returns true when nothing is stored for this key yet, meaning the dialog still has to be
     * shown.
     */
    private boolean getType(String userId, String type) {
        SharedPreferences sp = mView.getCurrentActivity().getSharedPreferences("audio_path", Context.MODE_PRIVATE);
        String temp = sp.getString(userId + type, "");
        return TextUtils.isEmpty(temp);
    }

    /**
     * Sends rss id and trends id of the row to the report screen as type "5"; the reported feed id
     * stays empty when the row has no feed.
     */
    private void report(TrendsHomePageListItem mBean) {
        TrendsReportBean report = new TrendsReportBean();
        if (mBean != null) {
            ToonTrends trend = mBean.getTrends();
            if (trend != null) {
                report.setRssId(trend.getRssId());
                report.setTrendsId(trend.getTrendsId().longValue() + "");
            }
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                String feedId = "";
                TNPFeed feed = mBean.getFeed();
                if (feed != null) {
                    feedId = feed.getFeedId();
                }
                if (mView != null) {
                    provider.openReportActivity(mView.getCurrentActivity(), mMyFeedId, feedId, "5", report);
                }
            }
        }
    }

    private void feedNotFollow(final String mMyFeedId, final String from, final int position) {
        if (mView != null)
            mView.showLoadDialog();
        DeleteFeedNotALlowFollowInput input = new DeleteFeedNotALlowFollowInput();
        input.setFeedId(mMyFeedId);
        input.setBeFeedId(from);
        Subscription sub = mModel.feedNotFollow(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedNotFollowBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("不看他的动态  失败");
                        TNBLogUtil.info(e.getMessage());
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onNext(FeedNotFollowBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            if (mDataList != null && mDataList.size() > 0) {
                                for (int i = mDataList.size() - 1; i > 0; i--) {
                                    if (from.equals(mDataList.get(i).getTrends().getFrom())) {
                                        mDataList.remove(i);
                                    }
                                }
                                if (mView != null) {
                                    if (mDataList.size() == 1)
                                        addEmpty();
                                    mView.updateList(mDataList, false);
                                    showHideEmptyView();
                                }
                            }
                        } else {
                            TNBLogUtil.info("不看他的动态  失败");
                        }
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Asks for confirmation; confirming disables the arrow and runs the delete on the UI thread,
     * cancelling re-enables the arrow.
     */
    private void arrowDelete(final TrendsHomePageListItem mBean, final int index,final View arrawDown) {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(
                mView.getContext(),
                mView.getContext().getString(R.string.myfocusandshare_read_del_verify),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.ok),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        mView.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (arrawDown != null)
                                    arrawDown.setClickable(false);
                                deleteTrends(mBean, index,arrawDown);
                            }
                        });
                    }

                    @Override
                    public void btnLeftCancel() {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                    }
                });
    }

    /**
     * Show type 1 is deleted by rss id and types 3 and 4 as shared content by trends id; other
     * types do nothing.
     */
    private void deleteTrends(TrendsHomePageListItem mBean, int position,View arrawDown) {
        switch (mBean.getTrends().getShowType()) {
            case 1:
                deleteRssId(mBean, position,arrawDown);
                break;
            case 3:
            case 4:
                deleteTrendsId(mBean, position,arrawDown);
                break;
        }
    }

    private void deleteTrendsId(final TrendsHomePageListItem mBean, final int position,final View arrawDown) {
        if (mView != null)
            mView.showLoadDialog();
        // Shared content is deleted by rss id, trends id as a string and the current card.
        DeleteShareContentInput input = new DeleteShareContentInput(mBean.getTrends().getRssId(), mBean.getTrends().getTrendsId() + "", mMyFeedId);
        Subscription sub = new LinkBodyModel().deleteShareContent(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteShareContentOutput>() {
                    @Override
                    public void onCompleted() {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onNext(DeleteShareContentOutput result) {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        // Status 1 is success; the row is removed by the position captured when
                        // the menu opened, and only if that index is still inside the list.
                        if (result != null && result.getStatus() == 1) {
                            if (mDataList != null && mDataList.size() > position) {
                                mDataList.remove(position);
                                if (mView != null) {
                                    // If only the head row is left, addEmpty appends the
                                    // placeholder row before the view redraws.
                                    if (mDataList.size() == 1)
                                        addEmpty();
                                    mView.updateList(mDataList, false);
                                    showHideEmptyView();
                                }
                            }
                        }
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }
                });
        mSubscription.add(sub);
    }

    private void deleteRssId(final TrendsHomePageListItem mBean, final int position,final View arrawDown) {
        if (mView != null)
            mView.showLoadDialog();
        // Rich content is deleted by current card and rss id alone.
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setFeedId(mMyFeedId);
        input.setRssId(mBean.getTrends().getRssId());
        Subscription sub = new TrendsRichDetailModel().deleteTrends(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsDeleteResult>() {
                    @Override
                    public void onCompleted() {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onNext(TrendsDeleteResult result) {
                        if (arrawDown != null)
                            arrawDown.setClickable(true);
                        // Same removal rule as the shared-content delete: status 1 and a position
                        // still inside the list.
                        if (result != null && result.getStatus() == 1 && mDataList != null && mDataList.size() > position) {
                            mDataList.remove(position);
                            if (mView != null) {
                                if (mDataList.size() == 1) {
                                    addEmpty();
                                }
                                mView.updateList(mDataList, false);
                                showHideEmptyView();
                            }
                        }
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Saves the trend to the user's collection; the trends id is sent only for show types 3 and 4,
     * rss id and recipient always. Success shows a toast, failure is only logged.
     */
    private void collection(TrendsHomePageListItem mBean) {
        ToonTrends trend = mBean.getTrends();
        TNPUserAddTrendsCollectionInput input = new TNPUserAddTrendsCollectionInput();
        if (trend.getShowType() == 3 || trend.getShowType() == 4) {
            input.setTrendsId(String.valueOf(trend.getTrendsId()));
        }
        input.setRssId(trend.getRssId());
        input.setToFeedId(trend.getTo());
        Subscription sub = new SettingModel().addTrendsCollction(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPUserNewCollection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info(e.getMessage());
                    }

                    @Override
                    public void onNext(TNPUserNewCollection result) {
                        TrendsToast.showSuccess("收藏成功");
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Reads the staff card to get its use status and exchange mode, then hands both to
     * handleExchange.
     */
    private void getToonStaffExchangeMode(final TNPFeed feed,final OnRecommendUpdateListener listener) {
        TNPFeedIdStrInputForm staffForm = new TNPFeedIdStrInputForm();
        staffForm.setFeedIdStr(feed.getFeedId());
        mView.showLoadDialog();

        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null){
            Subscription subscription = comProvider.getListStaffCard(staffForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StaffCardEntity>() {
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
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(StaffCardEntity data) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (data == null) {
                                    return;
                                }
                                int staffUseStatus = data.getUseStatus();
                                int joinMethod = data.getExchangeMode();
                                handleExchange(joinMethod, feed, staffUseStatus, listener);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }


    /**
     * Reads the personal card's join method from the first result and calls handleExchange with
     * use status 1, so the staff status check in judgeCardBeforeExchange never stops this path.
     */
    private void getToonCardExchangeMode(final TNPFeed feed,final OnRecommendUpdateListener listener) {
        final String friendFeedId = feed.getFeedId();
        mRecommendUpdateListener = listener;
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null){
            mView.showLoadDialog();
            Subscription cardSubscription = cardProvider.getListCard(friendFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPGetListCardResult>>() {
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
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> data) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (data == null || data.isEmpty()) {
                                    return;
                                }
                                TNPGetListCardResult cardResult = data.get(0);
                                int joinMethod = cardResult.getJoinMethod();
                                handleExchange(joinMethod, feed, 1, listener);
                            }
                        }
                    });
            mSubscription.add(cardSubscription);
        }
    }

    /**
     * Dispatches on the exchange mode: open adds the friend at once, apply opens the relation
     * screen with join method 2, hidden opens it with join method 3 and request code 3. Other
     * values do nothing.
     */
    private void handleExchange(int joinMethod, TNPFeed feed,int staffUseStatus,OnRecommendUpdateListener listener) {
        String friendFeedId = feed.getFeedId();
        mRecommendUpdateListener = listener;
        switch (joinMethod) {
            case MODE_OPEN:
                exchangeOpen(feed,staffUseStatus,listener);
                break;
            case MODE_APPLY:
                ICardProvider cardProvider1 = PublicProviderUtils.getProvider(ICardProvider.class);
                if (cardProvider1 != null) {
                    RelationOfCardBean bean1 = new RelationOfCardBean();
                    bean1.setFromFeedId(mMyFeedId);
                    bean1.setToFeedId(friendFeedId);
                    bean1.setEntryType(12);
                    bean1.setJoinMethod(MODE_APPLY+"");
                    bean1.setFromWhere("4");
                    cardProvider1.openRelationOfCard((Activity) mView.getContext(), bean1);
                }
                break;
            case MODE_HIDDEN:
                ICardProvider cardProvider = PublicProviderUtils.getProvider(CardProvider.class);
                if (cardProvider != null) {
                    RelationOfCardBean bean = new RelationOfCardBean();
                    bean.setFromFeedId(mMyFeedId);
                    bean.setToFeedId(friendFeedId);
                    bean.setJoinMethod(MODE_HIDDEN+"");
                    bean.setFromWhere("4");
                    bean.setEntryType(12);
                    cardProvider.openRelationOfCard(mView.getCurrentActivity(), bean, 3);
                }
                break;
        }
    }

    /**
     * Runs the pre-checks, then sends the friend request with both card titles, fromWhere 4 and
     * the initiative flag 1; the friend user id is parsed as an int, so it must be numeric and fit
     * in an int.
     */
    private void exchangeOpen(TNPFeed feed,int staffUseStatus,OnRecommendUpdateListener listener) {
        String friendFeedId = feed.getFeedId();
        if (judgeCardBeforeExchange(friendFeedId,feed.getUserId(),staffUseStatus))
            return;
        TNPAddFriendInput input = new TNPAddFriendInput();
        input.setFeedId(mMyFeedId);
        input.setFriendFeedId(friendFeedId);
        input.setFromWhere(Integer.parseInt("4"));
        input.setFriendTitle(feed.getTitle());
        input.setTitle(mFeed.getTitle());
        input.setIfInitiative(1);
        input.setFriendUserId(Integer.parseInt(feed.getUserId()));
        mView.showLoadDialog();

        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null){
            Subscription subscription = contactProvider.addFriend(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPromptLong(mView.getContext(),
                                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                ToastUtil.showImageViewPromptLong(mView.getContext(), ToonResourcesManager.getInstance(mView.getContext()).getString("relation_address_exchange_success"));
                                // On success three follow-ups run: an incremental contact sync, an
                                // organisation customer relation when either card is not enter
                                // type 1, and a follow relation from the current card to the
                                // friend.
                                final IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
                                if (provider != null) {
                                    provider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                                        @Override
                                        public void syncSuccess(String TaskName, int type) {
                                            // The sync listener is removed only on a type 1
                                            // result, but any sync success still tells the
                                            // recommendation listener.
                                            if (type == 1) {
                                                if (AppContextUtils.getAppContext() != null) {
                                                    provider.removeFeedListener(this);
                                                }
                                            }
                                            if (listener != null)
                                                listener.onSuccess();
                                        }

                                        @Override
                                        public void syncFailed(int type) {
                                            if (type == 1) {
                                                provider.removeFeedListener(this);
                                            }
                                        }
                                    });
                                    provider.incrementUpdateContactFeed();
                                }

                                // Two personal cards (enter type 1 on both sides) skip the
                                // organisation customer relation; any other pairing records it.
                                if (FeedUtils.getEnterType(mMyFeedId) != 1
                                        || FeedUtils.getEnterType(friendFeedId) != 1) {

                                    IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
                                    if (comProvider != null) {
                                        TNPAddOrgCustomerForm form = new TNPAddOrgCustomerForm();
                                        form.setFeedId(mMyFeedId);
                                        form.setFriendFeedId(friendFeedId);
                                        Subscription subscription = comProvider.addOrgCustomerRelation(form)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Object>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        TNBLogUtil.info("111111111111");
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        TNBLogUtil.info("e" + e.getMessage());
                                                    }

                                                    @Override
                                                    public void onNext(Object o) {
                                                        TNBLogUtil.info("o" + o.toString());
                                                    }
                                                });
                                        mSubscription.add(subscription);
                                    }
                                }

                                IMyFocusAndShareProvider focusProvider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
                                if (focusProvider != null){
                                    DoAndCancelFollowInput followInput = new DoAndCancelFollowInput();
                                    followInput.feedId = mMyFeedId;
                                    followInput.beFeedId = friendFeedId;
                                    Subscription subscription = focusProvider.addFollowRelation(followInput)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<DoAndCancelFollowBean>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (mView != null && e instanceof RxError) {
                                                        RxError rxError = (RxError) e;
                                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                                    }
                                                }

                                                @Override
                                                public void onNext(DoAndCancelFollowBean doAndCancelFollowBean) {

                                                }
                                            });
                                    mSubscription.add(subscription);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Returns true, after a toast, when the exchange must not go ahead: empty friend user id, the
     * friend is the current user, a non enter type 2 card whose staff use status is not 1, or a
     * blacklist relation. For example a card of enter type 5 with use status 0 stops at the third
     * check.
     */
    private boolean judgeCardBeforeExchange(String friendFeedId, String friendUserId, int staffUseStatus) {
        if (TextUtils.isEmpty(friendUserId)) {  // 用户id为空
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
            return true;
        }

        if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {  // 自己
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
            return true;
        }

        if (!TextUtils.isEmpty(friendFeedId) && FeedUtils.getEnterType(friendFeedId) != 2 && staffUseStatus != 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
            return true;
        }
        if (getBlackListStatus(friendFeedId, mMyFeedId)) { //黑名单
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
            return true;
        }

        return false;
    }

    /**
     * Queries relation type 1 between the two cards; status 1 or 3 counts as blacklisted. Empty
     * ids or a missing provider count as not blacklisted.
     */
    private boolean getBlackListStatus(String friendFeedId, String cardFeedId) {
        if (TextUtils.isEmpty(friendFeedId) || TextUtils.isEmpty(cardFeedId))
            return false;
        IFeedRelationProvider provider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        if (provider != null) {
            int status = provider.getRelationById(friendFeedId, cardFeedId, 1);
            if (status == 1 || status == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the one-time notice, tells the server to stop card recommendations for the current
     * card, then removes every recommendation row (showType 7) from the list.
     */
    @Override
    public void hideRecommend() {
        showDialogRecommend();
        mView.showLoadDialog();
        HideCardRecommendInput input = new HideCardRecommendInput();
        input.setFeedId(mMyFeedId);
        input.setCardNotRecommendStatus("1");
        Subscription sub = mModel.hideRecommend(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendHideBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoadDialog();
                        TNBLogUtil.error(e.getMessage());
                    }

                    @Override
                    public void onNext(RecommendHideBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            List<Integer> indexList = new ArrayList<>();
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                if (item.getTrends().getShowType() == 7) {
                                    // Each index is inserted at the front, so the list ends up
                                    // descending; rows 2 and 5 give [5, 2], and removing 5 first
                                    // keeps 2 pointing at the right row.
                                    indexList.add(0,index);
                                }
                                index++;
                            }

                            for (int i = 0;i < indexList.size();i++){
                                // The int cast selects remove by position instead of remove by
                                // object.
                                mDataList.remove((int) indexList.get(i));
                            }

                            if (mView != null) {
                                if (mDataList.size() == 1){
                                    addEmpty();
                                }
                                mView.updateList(mDataList, false);
                                showHideEmptyView();
                            }


                        }
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void toSearchActivity() {
        // Uses the shared search screen in trends mode when its provider exists, otherwise the
        // local search activity with request code 1.
        ISearchProvider searchProvider = PublicProviderUtils.getProvider(ISearchProvider.class);
        if (searchProvider != null){
            searchProvider.openSearchActivity(mView.getCurrentActivity(), ISearchProvider.SearchModel.TRENDS, mMyFeedId,-1);
        }else {
            Intent intent = new Intent(mView.getCurrentActivity(), TrendsSearchActivity.class);
            intent.putExtra("feedId", mMyFeedId);
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }
    }

    private void registBroadCast() {
        // Registered on the view's activity for the workbench refresh action; onDestroyPresenter
        // unregisters it.
        mView.getCurrentActivity().registerReceiver(mReceiver, new IntentFilter("broadcast_work_bench_refresh"));
    }

    @Override
    public void initRxbusAndCard() {
        // The view context must implement OnRefreshTrendsTabListener, or this cast throws.
        receiveRxBus((OnRefreshTrendsTabListener) mView.getContext());
    }

    @Override
    public void initCardSelector() {
        // The card is resolved first so both request inputs and the header get the chosen card id.
        getAllCardList();
        mTrendsInput.setFeedId(mMyFeedId);
        mMessageCountInput.setFeedId(mMyFeedId);
        mView.setHeadInfo(mFeed);
        mView.setFeedId(mMyFeedId);
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return this.mListener;
    }

    private void refTrendsTabRedState(OnRefreshTrendsTabListener listener) {
        if (listener != null) {
            // The trends tab shows its red state when any card has the new-trends flag.
            listener.reFreshTrendsTab(TrendsDBAPIModel.getAllFeedHasNewMsgState());
        }
    }


    /**
     * Applies a delete reported by the detail screen. Without the rss flag the first row with the
     * same trends id is removed, skipping rows with no id, and nothing is removed when no row
     * matches. With the rss flag every row with that rss id is removed.
     */
    private void deleteSuccess(EventTrendsDelete event) {
        // Cleared so updateList redraws in place instead of treating the change as a new
        // pull-down.
        mIsDown = false;
        if (event != null && mDataList.size() > 0) {
            if (!event.isDeleteRss()) {
                int index = 0;
                for (TrendsHomePageListItem item : mDataList) {
                    if (item.getTrends().getTrendsId() == null) {
                        index++;
                        continue;
                    }
                    // Adding 0 unboxes the id, so the ids are compared by value rather than by
                    // object reference.
                    if (item.getTrends().getTrendsId() + 0 == event.getTrendsId() + 0)
                        break;
                    index++;
                }
                if (index < mDataList.size()) {
                    mDataList.remove(index);
                }
                if (mView != null) {
                    if (mDataList.size() == 1)
                        addEmpty();
                    mView.updateList(mDataList, mIsDown);
                    showHideEmptyView();
                }
            } else {
                List<Integer> indexList = new ArrayList<>();
                int index = 0;
                for (TrendsHomePageListItem item : mDataList) {
                    String rssId = item.getTrends().getRssId();
                    if (!TextUtils.isEmpty(rssId) && rssId.equals(event.getRssId())) {
                        indexList.add(index);
                    }
                    index++;
                }
                if (indexList.size() > 0) {
                    for (int i = indexList.size() - 1; i >= 0; i--) {
                        // Removing from the highest index down keeps the lower indexes valid, and
                        // adding 0 turns the Integer into an int so remove works by position.
                        mDataList.remove(indexList.get(i) + 0);
                    }
                    if (mView != null) {
                        if (mDataList.size() == 1)
                            addEmpty();
                        mView.updateList(mDataList, mIsDown);
                        showHideEmptyView();
                    }
                }
            }
        }
    }

    /**
     * Listens for unread IM events on RxBus: each event lights the trends tab and refreshes the
     * badge, and types 1 to 3 addressed to the current card rebuild mMessage and refresh the head
     * row. An Rx error ends the subscription, so the error handler subscribes again.
     */
    private void receiveRxBus(final OnRefreshTrendsTabListener listener) {
        Subscription subscription = RxBus.getInstance().toObservable(TrendsIMUnReadBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrendsIMUnReadBean>() {
                    @Override
                    public void call(TrendsIMUnReadBean bean) {

                        if (listener != null) {
                            listener.reFreshTrendsTab(true);
                        }
                        int msgCount = TrendsPolicer.getInstance().getAllMsgNumByFeedIds(getAllFeedIdList());
                        mView.showRedPoint(msgCount);
                        if (bean != null) {
                            switch (bean.getType()) {
                                case 1:
                                case 2:
                                case 3:
                                    if (mMyFeedId.equals(bean.getTo())) {
                                        mMessage = new TrendsMessageCountBean();
                                        // The count comes from the local counter for this card,
                                        // and the sender of the event becomes the last sender
                                        // shown.
                                        mMessage.setMsgCount(TrendsPolicer.getInstance().getMsgNumByFeedId(mMyFeedId));
                                        mMessage.setLastSendFeedId(bean.getFrom());
                                        updateMessageFeedInfos();
                                    }
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_i("Trends", " IM 接收逻辑异常 " + throwable.getMessage() + " ,再次注册");
                        receiveRxBus((OnRefreshTrendsTabListener) mView.getContext());
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Collects staff card ids first, then personal ones; an empty result means the user has no
     * cards of either type.
     */
    public List<String> getAllFeedIdList() {
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        List<String> feedIds = new ArrayList<>();
        if (STAFF != null && STAFF.size() > 0) {
            for (TNPFeed feed : STAFF) {
                feedIds.add(feed.getFeedId());
            }
        }
        if (PERSON != null && PERSON.size() > 0) {
            for (TNPFeed feed : PERSON) {
                feedIds.add(feed.getFeedId());
            }
        }
        return feedIds;
    }

    @Override
    public void initDataList() {
        mIsDown = true;
        mIsFirst = false;
        mDataList.clear();
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mView.setRefreshEnable(false);
        getMessageCount();
    }

    @Override
    public void updateMessageCount() {

    }

    /**
     * Trends未读消息 数
     */
    private void getMessageCount() {

        // Offline, the local database is read only when the list is empty, otherwise refresh is
        // simply re-enabled. Online, the unread prompt is fetched first and the list load follows
        // in both its success and failure callbacks.
        mMessageCountInput.setFeedId(mMyFeedId);
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mDataList == null || mDataList.size() <= 0) {
                getDataFromDb();
            } else {
                if (mView != null)
                    mView.setRefreshEnable(true);
            }
        } else {
            new TrendsDBAPIModel().getNewTrendsPrompting(new ModelListener<TrendsPromptingOutput>() {
                @Override
                public void onSuccess(TrendsPromptingOutput result) {
                    mMessage = new TrendsMessageCountBean();
                    mMessage.setLastSendFeedId(result.getLastSendFeedId());
                    mMessage.setMsgCount(result.getMsgCount());
                    if (mView != null) {
                        // The model callback may arrive off the main thread, so the view work is
                        // posted to the UI thread.
                        mView.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mMessage != null) {
                                    getMessageFeedInfos();
                                }
                                // The network is checked again because it may have dropped while
                                // the prompt request was running.
                                if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                    if (mDataList == null || mDataList.size() <= 0) {
                                        getDataFromDb();
                                    }
                                } else {
                                    getTrendsList();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (mView != null) {
                        mView.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                    if (mDataList == null || mDataList.size() <= 0) {
                                        getDataFromDb();
                                    }
                                } else {
                                    getTrendsList();
                                }
                            }
                        });
                    }
                }
            }, mMyFeedId);
        }
    }

    @Override
    public void pullDownList() {
        BuriedPointUtil.track("MdynamicRefresh");
        mView.showActivityGroup();
        mView.setRefreshEnable(false);
        mIsAddHead = true;
        mIsDown = true;
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mTrendsInput.setFeedId(mMyFeedId);
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            getTrendsList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            if (mView != null) {
                mView.setRefreshEnable(true);
            }
            if (mView != null) {
                mView.complete(mIsDown);
            }
        }
    }

    @Override
    public void getPullUpList() {
        mIsDown = false;
        mTrendsInput.setFeedId(mMyFeedId);
        getData();
    }

    /**
     * Re-reads like and comment counts for one rss id after returning from its detail screen,
     * updates the matching rows and writes the new counts to the local database.
     */
    private void getLikeCommentNum(String clickRssId) {
        LikeCommentNumInput input = new LikeCommentNumInput();
        input.setFeedId(mMyFeedId);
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
                        if (mView != null) {
                            if (praiseBeen != null && praiseBeen.size() > 0) {
                                PraiseBean bean = praiseBeen.get(0);
                                updatePraiseAndComment(bean);
                                Subscription sub = new TrendsDBAPIModel().updateCommentCountLikeCountLikeStatus(bean.getRssId(),
                                        bean.getCommentCount(),bean.getLikeCount(),bean.getLikeStatus())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                                mSubscription.add(sub);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Copies like count, like status, comment count and last update time onto every row with this
     * rss id, then asks the view to redraw the like and comment parts.
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        mView.initLikeCommentViewList();
        String rssId = bean.getRssId();
        if (mDataList != null && mDataList.size() > 0) {

            List<Integer> indexList = new ArrayList();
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

            if (mView != null) {
                mView.updateLikeComment(mDataList);
            }

        }

    }

    @Override
    public void toPersonTrends() {
        Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
        intent.putExtra("visit_feedId", mMyFeedId);
        intent.putExtra("visited_feedId", mMyFeedId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public String getVisitFeedId() {
        return mMyFeedId;
    }

    private void getData() {
        // Offline, the refresh state is completed first and the next page comes from the local
        // database.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView != null) {
                mView.complete(mIsDown);
            }
            getDataFromDb();
        } else {
            getTrendsList();
        }
    }

    /**
     * 处理获取List逻辑
     */

    private void getTrendsList() {
        // Requests a page with the current paging input. A pull-down clears the list and badge
        // state, a non-empty page moves the end id, is saved locally and has its sender feeds
        // resolved before being shown, and an empty first page still shows the head and
        // placeholder rows.
        mView.showLoadDialog();
        Subscription sub = mModel.getTrendsList(mTrendsInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsContentListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.complete(mIsDown);
                            mView.setRefreshEnable(true);
                        }
                        showHideEmptyView();
                    }

                    @Override
                    public void onNext(final TrendsContentListBean bean) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            if (bean != null) {
                                mView.updateShowStatus(bean.getImageCountStatus());
                            }
                        }

                        if (bean != null) {
                            // Hidden show types are removed before anything is counted or saved.
                            bean.setTrendsContentList(deleteTrendsByType(bean.getTrendsContentList()));
                        }

                        // On a first page this card's new-trends flag is cleared, the badge is
                        // recomputed and the old rows are dropped, so only this page plus the head
                        // row remain.
                        if (mIsDown) {
                            new TrendsDBAPIModel().setFeedHasNewMsgState(false, mMyFeedId);
                            int msgNum = TrendsPolicer.getInstance().getAllMsgNumByFeedIds(getAllFeedIdList());
                            if (msgNum > 0) {
                                mView.showRedPoint(msgNum);
                            } else {
                                if (TrendsDBAPIModel.getAllFeedHasNewMsgState()) {
                                    mView.showRedPoint(0);
                                } else {
                                    mView.hideRedPoint();
                                }
                            }
                            mDataList.clear();
                        }

                        // The view's activity must be a MainFunctionActivity for this cast.
                        refreshRedState((MainFunctionActivity) mView.getCurrentActivity());
                        if (bean != null && bean.getTrendsContentList() != null && bean.getTrendsContentList().size() > 0) {
                            int length = bean.getTrendsContentList().size();
                            // The next end id is the trends id of the last item; a page ending at
                            // id 1050 makes the next pull-up send end id "1050".
                            mTrendsInput.setEndId(bean.getTrendsContentList().get(length - 1).getTrendsId() + "");
                            TNBLogUtil.info("setEndId=" + bean.getTrendsContentList().get(length - 1).getTrendsId());
                            // Rows are appended only after the sender feeds arrive, asynchronously
                            // in replaceFeedInfo.
                            replaceFeedInfo(bean.getTrendsContentList());
                            // 插入数据库
                            mModel.saveTrendsListToLocalDb(bean.getTrendsContentList())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();

                            if (mIsDown) {
                                // The newest trends id of a first page is stored per card, under a
                                // key ending in the card id.
                                SharedPreferencesUtil.getInstance().putSpLong("TrendsNewTrendsId_" + mMyFeedId, bean.getTrendsContentList().get(0).getTrendsId());
                            }
                        } else {
                            // An empty first page still gets the head row and then the
                            // placeholder, so the user sees the message head instead of a blank
                            // list.
                            if (mIsDown) {
                                addHead(new ModelListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        addEmpty();
                                        mView.updateList(mDataList, mIsDown);
                                        showHideEmptyView();
                                        mView.setRefreshEnable(true);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorStr) {
                                        addEmpty();
                                        mView.updateList(mDataList, mIsDown);
                                        showHideEmptyView();
                                        mView.setRefreshEnable(true);
                                    }
                                });
                            } else {
                                // An empty pull-up page only ends the loading state and leaves the
                                // rows as they are.
                                if (mView != null) {
                                    mView.setRefreshEnable(true);
                                    mView.complete(mIsDown);
                                }
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Filters the list in place from the end so removals do not shift unvisited indexes; null
     * entries and show types that TrendsConfig marks for deletion go, and entries with no show
     * type stay.
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = list.get(i);
                if (item == null) {
                    list.remove(i);
                } else if (item.getShowType() != null) {
                    if (TrendsConfig.isDelete(item.getShowType())) {
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 从缓存中获取数据
     */
    private void getDataFromDb() {
        // Reads up to one page from the local database after the current end id for the current
        // card; both ids must be numeric strings.
        Subscription sub = mModel.queryTrendsFromLocalDb(Long.parseLong(mTrendsInput.getEndId()), mTrendsInput.getFeedId(), Integer.parseInt(mTrendsInput.getLine()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ToonTrends>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.complete(mIsDown);
                            mView.setRefreshEnable(true);
                        }
                    }

                    @Override
                    public void onNext(List<ToonTrends> trendses) {
                        refreshRedState((MainFunctionActivity) mView.getCurrentActivity());
                        if (trendses != null && trendses.size() > 0) {
                            int length = trendses.size();
                            // The end id moves just as for a network page, so paging continues
                            // from the cached rows.
                            mTrendsInput.setEndId(trendses.get(length - 1).getTrendsId() + "");
                            replaceFeedInfo(trendses);
                        } else {
                            if (mView != null) {
                                mView.setRefreshEnable(true);
                            }
                        }
                        showHideEmptyView();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void refreshRedState(MainFunctionActivity mainFunctionActivity) {
        refTrendsTabRedState(mainFunctionActivity);
    }

    @Override
    public boolean isHasData() {
        // Returns mIsFirst, which only initDataList changes.
        return mIsFirst;
    }

    /**
     * Resolves sender feeds for the trends, appends the rows, then adds the head and placeholder
     * rows before redrawing; both addHead results lead to the same redraw.
     */
    private void replaceFeedInfo(final List<ToonTrends> trendses) {
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if (mView != null) {
                    mDataList.addAll(result);
                    addHead(new ModelListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            addEmpty();
                            mView.updateList(mDataList, mIsDown);
                            showHideEmptyView();
                            mView.setRefreshEnable(true);
                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {
                            addEmpty();
                            mView.updateList(mDataList, mIsDown);
                            showHideEmptyView();
                            mView.setRefreshEnable(true);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                showHideEmptyView();
                if (mView != null) {
                    mView.setRefreshEnable(true);
                    mView.complete(mIsDown);
                }
            }
        });
    }

    /**
     * Adds the message head row (showType -2) at index 0 at most once per pull-down, because
     * mIsAddHead is cleared as soon as the request is issued. Later pages reach onFail(0, "not
     * first head"), and callers treat that the same as success. If no IFeedProvider is found, the
     * listener is never called. mMessage is created here if it is not set yet.
     */
    private void addHead(final ModelListener<Boolean> listener) {
        if (mIsAddHead) {
            int count = TrendsPolicer.getInstance().getMsgNumByFeedId(mMyFeedId);
            if (mMessage == null)
                mMessage = new TrendsMessageCountBean();
            mMessage.setMsgCount(count);
            mMessage.setLastSendFeedId(TrendsPolicer.getInstance().getLastSendFeedId(mMyFeedId));
            IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (provider != null) {
                List<String> feedIds = new ArrayList<>();
                // Only the last sender's feed is fetched for the head row.
                feedIds.add(mMessage.getLastSendFeedId());
                provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> feeds) {
                        if (feeds != null && feeds.size() > 0) {
                            mMessage.setFeed(feeds.get(0));
                        }
                        TrendsHomePageListItem item = new TrendsHomePageListItem();
                        ToonTrends trend = new ToonTrends();
                        trend.setShowType(-2);
                        item.setTrends(trend);
                        item.setMessage(mMessage);
                        if (mDataList != null && mDataList.size() > 0) {
                            // A head row already at index 0 is not added a second time.
                            if (mDataList.get(0).getTrends().getShowType() != -2)
                                mDataList.add(0, item);
                        } else {
                            if (mDataList != null)
                                mDataList.add(0, item);
                        }

                        if (listener != null) {
                            listener.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        TrendsHomePageListItem item = new TrendsHomePageListItem();
                        ToonTrends trend = new ToonTrends();
                        trend.setShowType(-2);
                        item.setTrends(trend);
                        item.setMessage(mMessage);
                        if (mDataList != null && mDataList.size() > 0) {
                            if (mDataList.get(0).getTrends().getShowType() != -2)
                                mDataList.add(0, item);
                        } else {
                            if (mDataList != null)
                                mDataList.add(0, item);
                        }
                        if (listener != null) {
                            listener.onFail(errorCode, errorStr);
                        }
                    }
                });
            }
            // Cleared right after the request is issued, not when it answers.
            mIsAddHead = false;
        } else {
            if (listener != null) {
                listener.onFail(0, "not first head");
            }
        }
    }

    /**
     * Adds the placeholder row only when exactly one row, the head, is in the list; any other size
     * leaves the list unchanged.
     */
    private void addEmpty() {
        if (mDataList != null && mDataList.size() == 1) {
            TrendsHomePageListItem item = new TrendsHomePageListItem();
            ToonTrends trend = new ToonTrends();
            trend.setShowType(-3);
            item.setTrends(trend);
            mDataList.add(1, item);
        }
    }

    /**
     * The empty view shows only for a null or empty list, so a list holding just the head and
     * placeholder rows counts as having content.
     */
    private void showHideEmptyView() {
        if (mDataList != null && mDataList.size() > 0) {
            if (mView != null)
                mView.hideEmptyView();
        } else {
            if (mView != null)
                mView.showEmtpyView();
        }
    }


    @Override
    public void clickToGroup() {
        BuriedPointUtil.track("MdynamicGroup");
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (provider != null){
            // The contact group screen is opened with the context cast to an Activity.
            provider.openContactGroupActivity((Activity) mView.getContext(),"-1",3,0,"",0);
        }
    }

    @Override
    public void clickToActivity() {
        BuriedPointUtil.track("MdynamicActivity");
        String linkUrl = "http://signon.portal.example/transfer/index.html?entry=102";
        String appId = "89";
        // Opens a fixed entry page in the app display as the current card visiting itself, with
        // visitType 1 and the self relation type as aspect.
        OpenAppInfo info = new OpenAppInfo(mMyFeedId,mMyFeedId,null,null,linkUrl,null,null,true,0);
        info.visitType = 1;
        info.aspect = BasicProvider.getInstance().getAspect(mMyFeedId,mMyFeedId) + "";
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null){
            appProvider.openAppDisplay(mView.getCurrentActivity(),info);
        }
    }

    private void initCardView() {
        // Card selector callback: choosing a card clears its new-trends flag, makes it current,
        // updates header and badge, stores it for later sessions and reloads the feed from the
        // first page.
        callBack = new FeedCardSelect.FeedCardSelectCallBack() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onFeedCardItemSelected(TNPFeed feed) {
                // The flag is cleared before the badge is recomputed so the newly chosen card no
                // longer counts toward the dot.
                new TrendsDBAPIModel().setFeedHasNewMsgState(false, feed.getFeedId());
                mMyFeedId = feed.getFeedId();

                if (mView != null) {
                    mView.setHeadInfo(feed);
                    int msgNum = TrendsPolicer.getInstance().getAllMsgNumByFeedIds(getAllFeedIdList());
                    if (msgNum > 0) {
                        mView.showRedPoint(msgNum);
                    } else {
                        if (TrendsDBAPIModel.getAllFeedHasNewMsgState()) {
                            mView.showRedPoint(0);
                        } else {
                            mView.hideRedPoint();
                        }
                    }
                    mView.setFeedId(mMyFeedId);
                }

                // Persisted under the same key getAllCardList reads, so the choice survives later
                // reloads.
                SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", mMyFeedId);
                if (mDataList != null)
                    mDataList.clear();
                pullDownList();
            }
        };
    }

    /**
     * Rebuilds the card list (staff first) and resolves the current card from the stored id. A
     * stored id not among the cards falls back to the first card; if that differs from a non-empty
     * previous id, it is stored and the feed reloads.
     */
    private void getAllCardList() {
        all.clear();
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        if (STAFF != null) {
            all.addAll(STAFF);
        }
        if (PERSON != null) {
            all.addAll(PERSON);
        }
        String oldFeedId = mMyFeedId;
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject("trends_local_feedid", String.class);
        // Cleared so a stored id with no matching card cannot keep a card from an earlier call.
        mFeed = null;
        //如果FeedId为空或者名片列表中没有此Id，则取默认名片
        if (!TextUtils.isEmpty(mMyFeedId) && all.size() > 0) {
            for (TNPFeed feed : all) {
                if (feed.getFeedId().equals(mMyFeedId)) {
                    mFeed = feed;
                    break;
                }
            }
        }

        if (mFeed == null && all.size() > 0) {
            mFeed = all.get(0);
            mMyFeedId = mFeed.getFeedId();
        }

        // Only a change between two non-empty ids reloads; the very first resolution, where the
        // old id is empty, just refreshes visible nicknames.
        if (!TextUtils.isEmpty(oldFeedId) && !TextUtils.isEmpty(mMyFeedId) && !mMyFeedId.equals(oldFeedId)) {
            SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", mMyFeedId);
            pullDownList();
        } else {
            if (mLinearManager != null)
                updateAllNickname(mLinearManager);
        }
    }

    @Override
    public void clickToChangeCard(View v) {
        // The card list is rebuilt first, then the existing selector is reused with the fresh
        // list, or created on the first tap.
        getAllCardList();
        if (feedCardSelect == null) {
            feedCardSelect = new FeedCardSelect((Activity) mView.getContext(), all, mMyFeedId, callBack);
            feedCardSelect.showPopupWindow(mView.getCurrentActivity(), v);
        } else {
            feedCardSelect.showPopupWindow(mView.getCurrentActivity(), v, all, mMyFeedId);
        }

    }

    @Override
    public void clickToEditor() {
        TrendsAssist.openRichEditActivity(mView.getCurrentActivity(), mMyFeedId, 0);
    }

    /**
     * Fetches all sender feeds in one request and builds a row per trend in the original order.
     * Senders missing from the answer get a feed holding only their id, and repeated senders share
     * one feed object. Without an IFeedProvider the listener is never called.
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            for (ToonTrends item : list) {
                feedIds.add(item.getFrom());
            }
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    // Feeds are mapped by id, so the answer's order does not have to match the
                    // request.
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                    if (feeds != null) {
                        for (TNPFeed feed : feeds) {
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
                public void onFail(int errorCode, String errorStr) {
                    listener.onFail(errorCode, errorStr);
                }
            });
        }
    }

    /**
     * Fills in the last sender's feed on mMessage without redrawing; the head row picks it up when
     * it is built later.
     */
    private void getMessageFeedInfos() {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            feedIds.add(mMessage.getLastSendFeedId());
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    if (feeds != null && feeds.size() > 0) {
                        mMessage.setFeed(feeds.get(0));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {

                }
            });
        }
    }

    /**
     * Fills in the last sender's feed and, when row 0 is the head row, puts the new message there
     * and redraws only that row. Exceptions are logged, so a failure here never reaches the
     * provider.
     */
    private void updateMessageFeedInfos() {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            feedIds.add(mMessage.getLastSendFeedId());
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    try {
                        if (feeds != null && feeds.size() > 0) {
                            mMessage.setFeed(feeds.get(0));
                        }
                        if (mDataList != null && mDataList.size() > 0) {
                            TrendsHomePageListItem item = mDataList.get(0);
                            if (item != null) {
                                ToonTrends trend = item.getTrends();
                                if (trend != null) {
                                    trend.getShowType();
                                }
                            }
                            if (mDataList.get(0).getTrends().getShowType() == -2) {
                                mDataList.get(0).setMessage(mMessage);
                                if (mView != null)
                                    mView.updateMessage(mDataList, 0);
                            }
                        }
                    } catch (Exception e) {
                        TNBLogUtil.error(e);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {

                }
            });
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null)
            mView.getCurrentActivity().unregisterReceiver(mReceiver);
        mModel = null;
        mLikeShareModel = null;
        mView = null;
        mDataList = null;
        if (feedCardSelect != null) {
            feedCardSelect.destroy();
            feedCardSelect = null;
        }
    }


    @Override
    public void updateAllNickname(LinearLayoutManager linearManager) {

        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            View child = linearManager.findViewByPosition(i);
            if (child != null) {
                TextView mFeedViewTitle = (TextView) child.findViewById(R.id.trends_feed_title);
                if (mFeedViewTitle != null) {
                    mFeedViewTitle.setText("");
                    if (mDataList != null && mDataList.size() > i) {
                        TNPFeed feed = mDataList.get(i).getFeed();
                        if (feed != null)
                            mFeedViewTitle.setText(GetRemarkNameUtil.getName(feed.getTitle(), mMyFeedId, feed.getFeedId()));
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView != null) {
            mView.updateNickname();
        }

        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    if (mView != null) {
                        mView.setRefreshEnable(false);
                        if (mDataList != null)
                            mDataList.clear();
                        // Requests 0 and 2 clear the list and reload from the first page after 200
                        // ms, once the returning screen has settled.
                        mView.getListView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullDownList();
                            }
                        }, 200);
                    }
                }
                break;
            case 1:
                // Request 1 applies a reported delete and re-reads the clicked item's counts only
                // when online and, for the delete, only on RESULT_OK.
                if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            int deleteType = data.getIntExtra("deleteType", -1);
                            if (deleteType == 1) {
                                EventTrendsDelete event = (EventTrendsDelete) data.getSerializableExtra("deleteData");
                                deleteSuccess(event);
                            }
                        }
                    }
                    getLikeCommentNum(mClickRssId);
                } else {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                    if (mView != null) {
                        mView.setRefreshEnable(true);
                    }
                }

                // A returned read-receipt flag sets receipt status "2" on the last opened row and
                // redraws only that row.
                if (data != null) {
                    boolean status = data.getBooleanExtra("is_receipt_read", false);
                    if (status){
                        if ( mDataList != null && mDataList.size() > mClickPosition){
                            mDataList.get(mClickPosition).getTrends().setReadReceiptStatus("2");
                            if (mView != null){
                                mView.updateReplyStatus(mDataList,mClickPosition);
                            }
                        }


                    }
                }

                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (mView != null) {
                        mView.setRefreshEnable(false);
                        if (mDataList != null)
                            mDataList.clear();
                        mView.getListView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullDownList();
                            }
                        }, 200);
                        mView.showActivityGroup();
                    }
                }
                break;
            case 3:
                if (mRecommendUpdateListener != null) {
                }
                break;
        }
        // Every result is also passed to the share library so share callbacks can finish.
        UMShareAPI.get(mView.getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
