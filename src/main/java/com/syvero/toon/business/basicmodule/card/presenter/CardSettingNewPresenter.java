/*
 * Drives the card settings screen: it fills a CardSettingNewBean first from a local cache and then
 * from several independent network requests, and pushes each part to the view as it arrives. It
 * also turns the view's taps, long presses, switch changes and activity results into actions on
 * apps, links, location, trends settings and card deletion. The Rx requests subscribe on the io
 * scheduler, deliver on the main thread and are collected in one CompositeSubscription, and
 * callbacks test mView because onDestroyPresenter nulls it and unsubscribes. loadData must run
 * first, since later actions read the feed id and card result it stores in the bean; onBackPressed
 * writes the bean back to the cache that the next load reads. Deleting a card starts up to five
 * cleanup requests and removes the card record only after three counted ones succeed.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CardSettingNewBean;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingNewContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.business.trends.bean.GetTrendsStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.toontnp.card.TNPDeleteCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.plugin.TNPDeleteRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.mutual.OpenAppAssist;
import com.syvero.toon.hybrid.apps.util.AppOrLinkUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardSettingNewPresenter implements CardSettingNewContract.Presenter {
    /**
     * Set by the constructor and nulled by onDestroyPresenter; asynchronous callbacks test it for
     * null to tell whether the screen still exists before touching it.
     */
    private CardSettingNewContract.View mView;
    private CardSettingNewContract.Model mModel;
    /**
     * The view's context, read once at construction; openExchangeMode casts it to Activity, and
     * other launches cast mView.getContext() the same way, so the view must live in an Activity.
     */
    private final Context mContext;
    /**
     * Holds every Rx request started here so onDestroyPresenter can cancel them together; deletes
     * made through the listener-based IAppProvider.deleteApp are not in it.
     */
    private CompositeSubscription mSubscription;
    /**
     * Holds the screen's state: feed id, card result, registered apps or links, recommended apps
     * and trends status; onBackPressed caches exactly these parts.
     */
    private CardSettingNewBean cardSettingBean;
    /**
     * Raw list given to showAppData; it can hold both registered apps and recommended apps, which
     * is why dealAppData and deleteApp branch on the element type, and deletions remove from it by
     * adapter position.
     */
    private ArrayList appList;
    /**
     * Links given to showLinkData; deleteLink removes entries from it by object equality rather
     * than by index.
     */
    private ArrayList<TNPGetListRegisterAppOutput> linkList;
    /**
     * Two-arrival gate for showApps: registered apps and recommended apps come from separate
     * requests, and the lists are rebuilt only when the second one arrives. Example with no cache:
     * the first reply flips it to true without drawing, the second draws and flips it back to
     * false.
     */
    private boolean isAppsLoadComplete;
    /**
     * Counts successful cleanup steps during one card deletion; deleteCardAndData starts it at
     * zero, a failing step resets it to zero, and the step that brings it to 3 deletes the card
     * record.
     */
    private AtomicInteger deleteCount;


    /**
     * The bean starts empty; nothing is read or requested until loadData is called with a feed id.
     */
    public CardSettingNewPresenter(CardSettingNewContract.View view) {
        this.mView = view;
        mContext = this.mView.getContext();
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
        cardSettingBean = new CardSettingNewBean();
    }

    /**
     * 获取名片数据
     *
     * @param feedId
     */
    @Override
    public void loadData(String feedId) {
        // An empty or null feed id changes nothing and starts no request. Otherwise the id is
        // stored first because the cache path and later actions read it from the bean, and the
        // cached copy is drawn before the network requests so the screen fills at once and is then
        // refreshed.
        if (!TextUtils.isEmpty(feedId)) {
            cardSettingBean.setFeedId(feedId);
            loadLocalDataAndShow(feedId);
            loadNetDataAndShow(feedId);
        }
    }

    private void loadLocalDataAndShow(String feedId) {
        // The cached card result decides whether a cache exists: when it is missing, no other
        // cached part is read and a loading dialog is shown instead, which getCardData closes
        // later.
        TNPGetListCardResult cardResult = CardInfoDBMgr.getInstance().getData1(feedId);
        //加载本地卡片数据
        if (cardResult != null) {
            cardSettingBean.setCardResult(cardResult);
            cardSettingBean.setRegistAppsOrLinks(CardInfoDBMgr.getInstance().getRegisteredApps(feedId));
            cardSettingBean.setRecommend(CardInfoDBMgr.getInstance().getData2(feedId));
            cardSettingBean.setDymicStatus(CardInfoDBMgr.getInstance().getData4(feedId));
            // Forcing the gate open makes the showApps call below draw the cached apps
            // immediately; showApps then closes it, so the two network replies must again both
            // arrive before the lists are redrawn.
            isAppsLoadComplete = true;
            // The card level here comes from the locally stored feed, looked up by the id just
            // saved in the bean.
            TNPFeed feed = FeedProvider.getInstance().getFeedById(cardSettingBean.getFeedId());
            showCardLevel(feed);
            showCardData();
            showApps();
            showDymic(cardSettingBean.getDymicStatus());
        } else {
            mView.showLoadingDialog(true);
        }
    }

    /**
     * The five requests are independent and may complete in any order; each writes its own part of
     * the bean and redraws only that part.
     */
    private void loadNetDataAndShow(String feedId) {
        //获取名片级别
        getCardLevel(feedId);
        //获取名片数据
        getCardData(feedId);
        //获取注册的APP或链接数据
        getCardSettingAppAndLinkData(feedId);
        //获取推荐的APP
        getRecommend(feedId);
        //获取动态相关设置
        getDymic(feedId);
    }

    /**
     * Errors are ignored, so a failed request leaves any cached trends status on screen. The reply
     * is also kept in the bean so onBackPressed can cache it and the three change methods can
     * update it.
     */
    private void getDymic(String feedId) {
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            GetTrendsStatusInput getTrendsStatusInput = new GetTrendsStatusInput();
            getTrendsStatusInput.setFeedId(feedId);
            Subscription trendsStatusSubscription = trendsProvider.getTrendsStatus(getTrendsStatusInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetTrendsStatusBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(GetTrendsStatusBean statusBean) {
                            if (mView != null && statusBean != null) {
                                cardSettingBean.setDymicStatus(statusBean);
                                showDymic(statusBean);
                            }
                        }
                    });
            mSubscription.add(trendsStatusSubscription);
        }
    }

    private void showDymic(GetTrendsStatusBean statusBean) {
        if (statusBean != null) {
            // Each flag counts as on only when its string is exactly "1"; "0", any other value or
            // null shows the switch off, since TextUtils.equals accepts nulls.
            mView.changeDymicNotAllowOtherAccessStatus(TextUtils.equals(statusBean.getNotAllowStatus(), "1"));
            mView.changeDymicNotReceiveCardRecommendStatus(TextUtils.equals(statusBean.getCardNotRecommendStatus(), "1"));
            mView.changeDymicNotReceiveGroupRecommendStatus(TextUtils.equals(statusBean.getGroupNotRecommendStatus(), "1"));
        }
    }

    private void getCardLevel(String feedId) {
        // Replies are dropped when the view is gone or the feed is null, and errors are ignored,
        // so the level drawn from the cached feed stays.
        Subscription subscription = FeedProvider.getInstance().obtainFeed(feedId)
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
                        if (mView == null || tnpFeed == null) {
                            return;
                        } else {
                            showCardLevel(tnpFeed);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void getCardData(String feedId) {

        // The list-card request takes a list of feed ids; here it holds only this card, and only
        // the first element of the reply is used.
        TNPGetListCardInput from = new TNPGetListCardInput();
        ArrayList<String> feedList = new ArrayList<>();
        feedList.add(feedId);
        from.setFeedIdList(feedList);

        Subscription subscription = mModel.getListCard(mView.getContext(), from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListCardResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog on failure too, because loadLocalDataAndShow opens one
                        // when nothing was cached and it would otherwise stay open.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListCardResult> data) {
                        if (mView != null) {
                            // A null or empty reply keeps the current bean contents but still
                            // closes the dialog.
                            if (data != null && data.size() > 0) {
                                cardSettingBean.setCardResult(data.get(0));
                                showCardData();
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    private void showCardData() {
        // Called from both the cache path and the network path; it redraws the same five values
        // from whatever the bean holds at that moment.
        mView.setExchangeMode(cardSettingBean.getExchangeMode());
        mView.showLocationMode(cardSettingBean.getLocationMode());
        mView.setCardTitle(cardSettingBean.getTitle());
        mView.setCardSubTitle(cardSettingBean.getSubtitle());
        mView.setCardAvatar(cardSettingBean.getAvatarId());

    }

    private void showCardLevel(Feed feed) {
        if (feed != null) {
            // A card type of "1" from FeedUtils.getCardType shows the social level, built by
            // appending the level to the card_level text; every other type shows the service level
            // under the credit_title text. A null feed draws nothing.
            if ("1".equals(FeedUtils.getCardType(feed.getFeedId(), feed.getTag()))) {
                mView.setCardSocial(mContext.getString(R.string.card_level) + feed.getSocialLevel());
            } else {
                mView.showServiceLevel(mContext.getString(R.string.credit_title), feed.getServiceLevel());
            }
        }
    }

    private void getRecommend(String feedId) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            TNPGetListToonAppInput tnpGetListToonAppInput = new TNPGetListToonAppInput();
            tnpGetListToonAppInput.setFeedId(feedId);
            // The filter drops the reply when the view has been destroyed, so showApps is not
            // reached for it.
            Subscription subscription = provider.getListToonApp(mView.getContext(), tnpGetListToonAppInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<TNPToonAppListOutput, Boolean>() {
                        @Override
                        public Boolean call(TNPToonAppListOutput tnpToonAppListOutput) {
                            return mView != null;
                        }
                    })
                    .subscribe(new Observer<TNPToonAppListOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure still counts as one of the two arrivals showApps waits
                            // for; without this call the gate would stay half-open and the apps
                            // and links of this load would not be drawn.
                            showApps();
                        }

                        @Override
                        public void onNext(TNPToonAppListOutput tnpToonAppListOutput) {
                            cardSettingBean.setRecommend(tnpToonAppListOutput);
                            showApps();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    private void showApps() {
        // Both lists are rebuilt from the bean, with the previous list objects passed in, so
        // whichever reply arrives second redraws apps and links together.
        if (isAppsLoadComplete) {
            //只有当应用的数据加载完成后才显示
            appList = cardSettingBean.getApps(appList);
            linkList = cardSettingBean.getLinks(linkList);
            mView.showAppData(appList);
            mView.showLinkData(linkList);
            // Closing the gate after drawing means the next redraw again needs a full pair of
            // replies, for example after a reload from dealBackData.
            isAppsLoadComplete = false;
        } else {
            isAppsLoadComplete = true;
        }
    }

    private void getCardSettingAppAndLinkData(String feedId) {
        IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (mProvider != null) {
            // The arguments after the feed id are null, 0 and null; the reply is stored as the
            // combined registered apps-or-links list, from which the bean later builds the
            // separate app and link lists.
            Subscription subscription = mProvider.getRegisteredAppList(mView.getContext(), feedId, null, 0, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                            return mView != null;
                        }
                    })
                    .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Counts the failed request as an arrival for the showApps gate, for
                            // the same reason as in getRecommend.
                            showApps();
                        }

                        @Override
                        public void onNext(List<TNPGetListRegisterAppOutput> data) {
                            cardSettingBean.setRegistAppsOrLinks(data);
                            showApps();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 打开名片交换方式
     */
    @Override
    public void openExchangeMode() {
        // Does nothing until a card result is loaded; the join method goes out as a string, and
        // request code 14 falls into the default branch of dealBackData, which reloads the card.
        if (cardSettingBean.getCardResult() != null) {
            OpenCardAssist assist = new OpenCardAssist();
            assist.openExchangeMode((Activity) mContext, cardSettingBean.getFeedId(), cardSettingBean.getJoinMethod() + "", 14);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data, String feedId) {
        // Request codes 15 and 18 have their own handling; every other code, including 14 and 1112
        // used by the launches here, reloads all data for the feed id passed in, whatever the
        // result code.
        switch (requestCode) {
            case 15:
                //删除名片
                if (resultCode == Activity.RESULT_OK) {
                    ((Activity) mView.getContext()).finish();
                }
                break;
            case 18:
                //字段来源名片位置信息设置
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String coordinate = data.getExtras().getString("locationCoordinate");
                    String detail = data.getExtras().getString("locationDetail");
                    String lbsStatus = data.getExtras().getString("lbsStatus");
                    String adCode = data.getExtras().getString("locationAdCode");
                    // Nothing changes unless lbsStatus is present; it is parsed as a decimal
                    // integer, so "1" sets status 1, and coordinate, detail and area code are
                    // stored as given, possibly null.
                    if (lbsStatus != null) {
                        cardSettingBean.setLbsStatus(Integer.parseInt(lbsStatus));
                        cardSettingBean.setLocationCoordinate(coordinate);
                        cardSettingBean.setLocationDetail(detail);
                        cardSettingBean.setAdCodes(adCode);
                        mView.showLocationMode(cardSettingBean.getLocationMode());
                    }
                }
                break;
            default:
                loadData(feedId);
                break;
        }
    }

    @Override
    public void dealAppData(final AdapterView<?> parent, final int position, final String feedId) {
        //如果点击事件是应用，打开注册应用，如果点击的事件是推荐应用，打开编辑推荐应用页面
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                // An app id of -1 opens the plugin app library instead of an app: an operation log
                // entry is submitted first, and the library starts with request code 1112, whose
                // result reloads the screen through dealBackData's default branch.
                if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0142", null, feedId, "4");
                    IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                    if (appProvider != null) {
                        appProvider.enterNewPluginAppLibraryActivity((Activity) mView.getContext(), feedId, feedId, null, null, "", "1", 1112);
                    }
                } else {
                    // Opens the tapped app with the feed id in both id positions and request code
                    // 1112; aspect "3", the app id as a string and the company id are set on the
                    // info after it is built.
                    OpenAppInfo info = new OpenAppInfo(feedId, feedId, "1", appBean.getAppNamespace(), appBean.getUpdateUrl(), appBean, "", appBean.getVisitType(), appBean.getRegisterType(), true, 1112);
                    info.aspect = "3";
                    info.appId = appBean.getAppId() + "";
                    info.companyId = appBean.getCompanyId();
                    OpenAppAssist openAppAssist = new OpenAppAssist();
                    openAppAssist.openAppDisplay((Activity) mView.getContext(), info);
                }
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (provider != null) {
                    // Only the id, icon, name and open fields of the recommended app are copied
                    // into the input the editor receives.
                    TNPUpdateToonAppInput inputBean = new TNPUpdateToonAppInput();
                    inputBean.setAppId(appBean.getAppId() + "");
                    inputBean.setAppIcon(appBean.getAppIcon());
                    inputBean.setAppName(appBean.getAppName());
                    inputBean.setAppOpen(appBean.getAppOpen());
                    provider.openAddRecommendApp((Activity) mView.getContext(), feedId, inputBean, 0);
                }
            }
        }
    }

    @Override
    public void dealLinkData(final AdapterView<?> parent, final int position, final String feedId) {
        // The link adapter is expected to hold only registered-app entries, so the item is cast
        // without a type check.
        TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (linkBean != null) {
            // The -1 entry starts creating a new link after submitting its own operation log
            // entry.
            if (!TextUtils.isEmpty(String.valueOf(linkBean.getAppId())) && TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0143", null, feedId, "4");
                OpenAppAssist openAppAssist = new OpenAppAssist();
                openAppAssist.openNewLink((Activity) mView.getContext(), feedId, null, "card", -3, 201);
            } else {
                // The link type is read from the entry's sfUrl: "1" opens the multi-link manager,
                // "0" the single-link editor, and any other value does nothing.
                String linkType = AppOrLinkUtils.getUriLinkTypeData(linkBean.getSfUrl());
                if (TextUtils.equals("1", linkType)) {
                    //点击多链，进入多链管理
                    OpenAppAssist openAppAssist = new OpenAppAssist();
                    openAppAssist.openLinkManage((Activity) mView.getContext(), feedId, null, -3, linkBean, 201, mView.getContext().getResources().getString(R.string.contact_title_setting));
                } else if (TextUtils.equals("0", linkType)) {
                    //点击单链，打开编辑链接页面
                    OpenAppAssist openAppAssist = new OpenAppAssist();
                    openAppAssist.openEditLink((Activity) mView.getContext(), feedId, null, 0, null, -3, false, linkBean);
                }
            }
        }
    }

    @Override
    public boolean deleteLink(AdapterView<?> parent, final int position, final String feedId) {
        // Always returns true; only registered entries whose app id is not -1 get a confirmation
        // dialog, so the -1 entry and other item types are ignored.
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            //如果是注册的链接
            final TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (linkBean != null && !TextUtils.isEmpty(String.valueOf(linkBean.getAppId())) && !TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {

                DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(mView.getContext(), "确定删除此链接", mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        //删除注册的链接
                        final IAppProvider linkProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                        if (linkProvider != null) {
                            // The delete input carries the register id, app id, the link's own
                            // feed id and its company id, all taken from the pressed entry.
                            TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
                            input.setAppRegisterId(linkBean.getAppRegisterId() + "");
                            input.setAppId(linkBean.getAppId() + "");
                            input.setFeedId(linkBean.getFeedId());
                            input.setCompanyId(linkBean.getCompanyId());
                            linkProvider.deleteApp(input, null, new ToonModelListener<Object>() {
                                @Override
                                public void onSuccess(MetaBean meta, Object data) {
                                    if (mView != null) {
                                        if (linkList != null && !linkList.isEmpty()) {
                                            // Removes the entry by equality, so it does not depend
                                            // on its position; a failed delete is ignored and
                                            // leaves the list as it was.
                                            linkList.remove(linkBean);
                                        }
                                        mView.showLinkData(linkList);
                                        mView.setChangeData(true);
                                    }
                                }

                                @Override
                                public void onFail(int code) {
                                }
                            });
                        }
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
            }
        }
        return true;
    }

    @Override
    public boolean deleteApp(AdapterView<?> parent, final int position, final String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            // For a registered app, only the register id and the feed id passed to this method go
            // into the delete input.
            final TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null && !TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && !TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {

                DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(mView.getContext(), "确定删除此应用", mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {

                        //删除注册的应用
                        final IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                        if (appProvider != null) {
                            TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
                            input.setAppRegisterId(appBean.getAppRegisterId() + "");
                            input.setFeedId(feedId);
                            appProvider.deleteApp(input, null, new ToonModelListener<Object>() {
                                @Override
                                public void onSuccess(MetaBean meta, Object data) {
                                    if (mView != null) {
                                        if (appList != null && !appList.isEmpty()) {
                                            // appList is a raw ArrayList and position is an int,
                                            // so this removes by index: position 2 drops the third
                                            // item, whatever it is by then.
                                            appList.remove(position);
                                        }
                                        mView.setChangeData(true);
                                        mView.showAppData(appList);
                                    }
                                }

                                @Override
                                public void onFail(int code) {
                                }
                            });
                        }

                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            //如果是推荐的应用
            final TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(mView.getContext(), "确定删除此应用", mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                @Override
                public void btnRightConfirm() {
                    final IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                    if (appProvider != null) {
                        TNPRemoveToonAppByIdInput input = new TNPRemoveToonAppByIdInput();
                        input.setAppId(appBean.getAppId() + "");
                        Subscription subscription = appProvider.deleteToonAppById(input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Func1<Object, Boolean>() {
                                    @Override
                                    public Boolean call(Object o) {
                                        return mView != null;
                                    }
                                })
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // Removes by index as in the registered-app branch; the
                                        // filter above means this only runs while the view exists,
                                        // and errors are ignored.
                                        if (appList != null && !appList.isEmpty()) {
                                            appList.remove(position);
                                        }
                                        mView.setChangeData(true);
                                        mView.showAppData(appList);
                                    }
                                });
                        mSubscription.add(subscription);
                    }
                }

                @Override
                public void btnLeftCancel() {
                }
            });
        }

        // Always returns true whatever the item type or the user's choice.
        return true;
    }

    /**
     * 删除名片
     *
     * @param feedId
     */
    @Override
    public void deleteCard(final String feedId) {
        // Nothing happens until the card result is loaded. When exactly one card of type "0"
        // exists, a hint is shown instead of deleting, so the last such card cannot be removed
        // here.
        if (cardSettingBean.getCardResult() != null) {
            //判断只有一张名片，不让删除
            List<TNPFeed> allMyCards = FeedCardProvider.getInstance().getMyCardsByType("0");
            if (allMyCards.size() == 1) {//说明只有一张名片
                mView.showDialog(R.string.delete_card_last_card_hint, null, null);
            } else {
                //查询该名片下的群
                List<TNPFeed> allMyGroups = FeedGroupProvider.getInstance().getMyGroupBySearch(feedId, "2", "");
                if (allMyGroups != null && !allMyGroups.isEmpty()) { //有群
                    //进入名片删除页面
                    OpenCardAssist assist = new OpenCardAssist();
                    assist.openCardDelete(mView.getContext(), feedId);
                } else {
                    //没有群，直接删除名片
                    mView.showDialog(R.string.delete_card_hint, mView.getContext().getResources().getString(R.string.card_delete), new ICardOtherSettingDialogCallBack() {
                        @Override
                        public void doOk() {
                            deleteCardAndData(feedId);
                        }

                        @Override
                        public void doCancel() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Deletes the confirmed card with what hangs on it (also for the deletion screen of a card with groups,
     * whose view this presenter then drives): the view's screen closes with RESULT_OK once the card is gone.
     */
    public void deleteCardAndData(String feedId) {
        // A fresh counter for each run, so successes from an earlier, failed run cannot count
        // toward this one.
        deleteCount = new AtomicInteger(0);
        mView.showLoadingDialog(false);
        // The three counted steps start together: quitting groups, removing contact relations and
        // removing group chats. Each success adds one and the one that reaches 3 calls
        // deleteCardData; a failure resets the count to 0, so the card is deleted only when all
        // three succeed in this run. If one of their providers is missing, that step never runs
        // and the count cannot reach 3.
        deleteGroupData(feedId);
        deleteContactData(feedId);
        // Group-chat cleanup needs the card title. It comes from the local
        // feed, or from the loaded card result when the local feed is absent
        // (none while neither is there yet).
        TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
        //delete groupchat
        deleteGroupChatData(feedId, feed != null ? feed.getTitle()
                : cardSettingBean.getCardResult() != null ? cardSettingBean.getTitle() : null);
        // Collections and recommendations are removed without waiting and without counting; their
        // results are ignored.
        deleteMyCollection(feedId);
        deleteRecommend(feedId);
    }

    /**
     * 打开位置信息设置界面，字段来源module名片
     */
    @Override
    public void openLocationMode() {
        // Request code 18 brings the chosen location back to dealBackData; the current status is
        // sent as a string.
        if (cardSettingBean.getCardResult() != null) {
            OpenCardAssist assist = new OpenCardAssist();
            assist.openCardLocationActivity((Activity) mView.getContext(), cardSettingBean.getLbsStatus() + "", cardSettingBean.getLocationDetail(), true, cardSettingBean.getFeedId(), 18);
        }
    }

    @Override
    public void onBackPressed() {
        //缓存当前名片设置数据到本地
        if (cardSettingBean != null) {
            CardInfoDBMgr.getInstance().insertOrUpdate(cardSettingBean.getFeedId(), cardSettingBean.getCardResult(),
                    cardSettingBean.getRegistAppsOrLinks(), cardSettingBean.getRecommend(), cardSettingBean.getDymicStatus());
        }
    }

    /**
     * 打开不看他人动态设置页面
     *
     * @param feedId
     */
    @Override
    public void openNotAccessOtherTrends(String feedId) {
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            // The last argument selects the settings mode: 0 here, 1 in
            // openNotAllowOtherAccessTrends.
            trendsProvider.openTrendsStatusSetActivity(mView.getContext(), feedId, 0);
        }
    }

    @Override
    public void openNotAllowOtherAccessTrends(String feedId) {
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            trendsProvider.openTrendsStatusSetActivity(mView.getContext(), feedId, 1);
        }
    }

    @Override
    public void changeDymicNotAllowOtherAccessStatus(String feedId, final boolean isChecked) {
        // The loading dialog opens before the provider lookup and is closed by the reply or the
        // error.
        mView.showLoadingDialog(true);
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            UpdateFeedNotAllowStatusInput input = new UpdateFeedNotAllowStatusInput();
            input.setFeedId(feedId);
            // The switch is sent as "1" for on and "0" for off, the same encoding showDymic reads.
            input.setNotAllowStatus(isChecked ? "1" : "0");
            Subscription trendsStatusSubscription = trendsProvider.updateFeedNotAllowStatus(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Failures that are not RxError are only logged; RxError failures
                                // show the user message looked up from their error code.
                                if (!(throwable instanceof RxError) && throwable != null) {
                                    ToonLog.log_d(CardSettingNewPresenter.class.getSimpleName(), throwable.getMessage());
                                } else {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean o) {
                            if (mView != null) {
                                if (o != null && o.isSuccess()) {
                                    // The bean is updated only after the server confirms, so the
                                    // status onBackPressed caches matches the server; an
                                    // unsuccessful reply leaves the bean unchanged, does not pass
                                    // the new state to the view and shows a failure toast.
                                    cardSettingBean.getDymicStatus().setNotAllowStatus(isChecked ? "1" : "0");
                                    mView.changeDymicNotAllowOtherAccessStatus(isChecked);
                                } else {
                                    mView.showToast("更新状态失败，请稍后再试");
                                }
                                mView.dismissLoadingDialog();
                            }

                        }
                    });
            mSubscription.add(trendsStatusSubscription);
        }
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(String feedId, final boolean isChecked) {
        // Same flow as changeDymicNotAllowOtherAccessStatus, applied to the card-recommendation
        // flag.
        mView.showLoadingDialog(true);
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            UpdateCardNotRecomendStatusInput input = new UpdateCardNotRecomendStatusInput();
            input.setFeedId(feedId);
            input.setCardNotRecommendStatus(isChecked ? "1" : "0");
            Subscription trendsStatusSubscription = trendsProvider.updateCardNotRecomendStatus(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (!(throwable instanceof RxError) && throwable != null) {
                                    ToonLog.log_d(CardSettingNewPresenter.class.getSimpleName(), throwable.getMessage());
                                } else {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean o) {
                            if (mView != null) {
                                if (o != null && o.isSuccess()) {
                                    // The cached card-recommendation flag changes only on a
                                    // confirmed success.
                                    cardSettingBean.getDymicStatus().setCardNotRecommendStatus(isChecked ? "1" : "0");
                                    mView.changeDymicNotReceiveCardRecommendStatus(isChecked);
                                } else {
                                    mView.showToast("更新状态失败，请稍后再试");
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscription.add(trendsStatusSubscription);
        }
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(String feedId, final boolean isChecked) {
        // Same flow as changeDymicNotAllowOtherAccessStatus, applied to the group-recommendation
        // flag.
        mView.showLoadingDialog(true);
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trendsProvider != null) {
            UpdateGroupNotRecommendStatusInput input = new UpdateGroupNotRecommendStatusInput();
            input.setFeedId(feedId);
            input.setGroupNotRecommendStatus(isChecked ? "1" : "0");
            Subscription trendsStatusSubscription = trendsProvider.updateGroupNotRecommendStatus(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (!(throwable instanceof RxError) && throwable != null) {
                                    ToonLog.log_d(CardSettingNewPresenter.class.getSimpleName(), throwable.getMessage());
                                } else {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean o) {
                            if (mView != null) {
                                if (o != null && o.isSuccess()) {
                                    // The cached group-recommendation flag changes only on a
                                    // confirmed success.
                                    cardSettingBean.getDymicStatus().setGroupNotRecommendStatus(isChecked ? "1" : "0");
                                    mView.changeDymicNotReceiveGroupRecommendStatus(isChecked);
                                } else {
                                    mView.showToast("更新状态失败，请稍后再试");
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscription.add(trendsStatusSubscription);
        }
    }

    @Override
    public void openBlackList(String feedId) {
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (provider != null) {
            // The blacklist screen needs an Activity, so the view's context is cast.
            provider.openBackListActivity((Activity) mView.getContext(), feedId);
        }
    }

    private void deleteRecommend(String feedId) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            TNPRemoveRecommendByFeedIdInput tnpRemoveRecommendByFeedIdInput = new TNPRemoveRecommendByFeedIdInput();
            tnpRemoveRecommendByFeedIdInput.setFeedId(feedId);
            // Two removals keyed by the card's feed id run in parallel with no result handling:
            // recommendations first, then recommended apps.
            Subscription deleteRecommendSubscription = provider.deleteRecommendByFeedId(tnpRemoveRecommendByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
            mSubscription.add(deleteRecommendSubscription);

            TNPRemoveToonAppByFeedIdInput tnpRemoveToonAppByFeedIdInput = new TNPRemoveToonAppByFeedIdInput();
            tnpRemoveToonAppByFeedIdInput.setFeedId(feedId);
            Subscription deleteToonAppSubscription = provider.deleteToonAppByFeedId(tnpRemoveToonAppByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
            mSubscription.add(deleteToonAppSubscription);

        }
    }

    //删除我的收藏
    private void deleteMyCollection(String feedId) {
        ISettingProvider settingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
        if (settingProvider != null) {
            TNPUserRemoveCollectionInput input = new TNPUserRemoveCollectionInput();
            // The collection entry is addressed by using the card's feed id as the object id.
            input.setObjectId(feedId);
            Subscription subscription = settingProvider.deleteMyCollection(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    //删除群聊
    private void deleteGroupChatData(String feedId, String nickName) {
        IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        if (groupMemberProvider != null) {
            TNPRemoveGroupChatsByFeedIdInput input = new TNPRemoveGroupChatsByFeedIdInput();
            input.setFeedId(feedId);
            // The title may be null when neither a local feed nor a card result exists; the user
            // id comes from shared preferences.
            input.setTitle(nickName);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = groupMemberProvider.removeAllChatGroupByFeedId(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            // A failure ends counting for this run: failure toast, counter back to
                            // 0, dialog closed.
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView == null) {
                                return;
                            }
                            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                            if (provider != null) {
                                // Local chat info for this feed is deleted after the server
                                // removes the group chats and before the step is counted.
                                provider.deleteChatInfo(null, feedId);
                            }
                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    //删除群数据
    private void deleteGroupData(String feedId) {
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (groupProvider != null) {
            TNPQuitJoinGroupInput input = new TNPQuitJoinGroupInput();
            input.setCardFeedId(feedId);
            // The card name is the bean's title and the user id comes from shared preferences.
            input.setCardName(cardSettingBean.getTitle());
            input.setCardUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = groupProvider.quitJoinGroup(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            // This step reports failure through ToastUtil.showErrorToast instead
                            // of the view's toast, then resets the counter and closes the dialog.
                            ToastUtil.showErrorToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView == null) {
                                return;
                            }
                            // Local groups of the card are removed only after the server confirms.
                            FeedGroupProvider.getInstance().deleteMyGroupByCard(feedId);
                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    //删除通讯录数据
    private void deleteContactData(String feedId) {
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            Subscription subscription = contactProvider.deleteFeedIdContactRelation(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView == null) {
                                return;
                            }
                            // Local contacts of the card are cleared only after the server drops
                            // its contact relations.
                            contactProvider.deleteContacts(feedId);

                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    //删除名片数据
    private void deleteCardData(final String feedId) {
        // Called only from the step that brings deleteCount to 3.
        TNPDeleteCardInput from = new TNPDeleteCardInput();
        from.setFeedId(feedId);
        Subscription subscription = mModel.deleteCard(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Closes the dialog after the request finishes; on success onNext has
                        // already set the result and started finishing the activity.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView == null) {
                            return;
                        }

                        //数据库删除名片
                        FeedCardProvider.getInstance().deleteCard(feedId);
                        FeedProvider.getInstance().deleteFeedById(feedId);

                        mView.showToast(mView.getContext().getString(R.string.delete_card_success));
                        // The refresh event uses this feed id as both visiting and visited id with
                        // refresh type 1; RESULT_OK is then set before finishing so a screen that
                        // started this one for a result can react, as case 15 in dealBackData
                        // does.
                        RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
                        event.setBeVisitFeedId(feedId);
                        event.setVisitFeedId(feedId);
                        event.setRefreshType(1);
                        RxBus.getInstance().send(event);
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);

                        ((Activity) mView.getContext()).finish();

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView before unsubscribing makes callbacks already queued on the main thread see
        // null and return; the bean and lists are dropped too, so later calls would find them
        // null.
        mModel = null;
        mView = null;
        appList = null;
        linkList = null;
        cardSettingBean = null;

        // The subscription is dropped only after it has been unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
