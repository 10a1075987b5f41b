/*
 * Loads and displays the profile page of an organisation feed (the visited feed) as seen by the
 * visitor feed, and routes the page's buttons to other modules. loadData picks a path by network
 * state. Offline, cached entries are read from FrameInfoDBMgr. Online, FrameOpenPresenter calls
 * back into obtainFeed, which processes the feed info, requests the icon and then the org card; a
 * loaded card shows the base info and requests the registered app list, whose result reaches the
 * view through showApps. Fetched data is stored with SavedatatolocalPresenter and failures are
 * marked there. Async callbacks share companyFrameBean, mView and mSubscriptions, which the two
 * destroy methods release.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.CompanyFrameBean;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.CompanyFrameContract;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.business.frame.model.BubbleModel;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.business.myfocusandshare.bean.MyCircleRssItem;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.OrgTagIconEntity;
import com.syvero.toon.common.toontnp.company.OrgTagInput;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetBubbleListInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.third.share.utils.ToonShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewCompanyFramePresenter implements CompanyFrameContract.Presenter, FramePublicContract.CallBack {

    private static final int BLACK_LIST_STATUS = 1;//拉黑状态
    /**
     * Set to null in onDestroyView. Most async callbacks check it before touching the view so that
     * late results are dropped after the page is gone.
     */
    private CompanyFrameContract.View mView;
    /**
     * Holds the RxBus and Rx request subscriptions so onDestroyView can end them all in one call.
     * It is null afterwards.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Shared page state: both feed ids, the aspect, the card type, the org card and the app list.
     * onDestroyPresenter sets it to null, which RefreshFrameReceiver and isBlackLIstStatus check
     * for.
     */
    private CompanyFrameBean companyFrameBean;
    /**
     * Latch read by showApps. When true, showApps shows the apps and resets it to false; when
     * false, showApps only sets it to true. The callers here set it true right before calling
     * showApps, so their calls display at once.
     */
    private boolean appsIsLoadComplete;
    /**
     * Blocks a second operator open while onRightIconClick is running. It is restored as soon as
     * openFrameOperator returns.
     */
    private boolean isClickable = true;
    /**
     * Copy of the visited feed id taken in loadData. It is passed to showOperatorButton from both
     * org card callbacks.
     */
    String feedId = null;

    /**
     * The view must be set before any other call, since nearly every method reads mView or its
     * context.
     */
    public NewCompanyFramePresenter(CompanyFrameContract.View view) {
        mView = view;
        companyFrameBean = new CompanyFrameBean();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData(String visitFeedId, String beVisitFeedId) {
        // The result only chooses the local-database path or the remote path. The ids and aspect
        // below are stored either way.
        boolean isnetwork = NetWorkUtils.isNetworkAvailable(mView.getContext());//判断用户网络状态
        companyFrameBean.setVisitFeedId(visitFeedId);
        companyFrameBean.setBeVisitFeedId(beVisitFeedId);
        // The aspect is derived from the visitor/visited pair. Later code compares it with 1 to
        // choose the af or ff app URL and the first operator button flag.
        companyFrameBean.setAspect(BasicProvider.getInstance().getAspect(visitFeedId, beVisitFeedId));
        companyFrameBean.setEnterType(FeedUtils.getEnterType(beVisitFeedId));
        // Dismissed in showCompanyBaseInfo, at the end of getDatafromNative, or in the org card
        // failure callback.
        mView.showLoadingDialog(true);
        if (!isnetwork) {//用户无网络状态下加载用户数据
            //加载本地数据库数据
            getDatafromNative();
        } else {
            // Passes this presenter as the callback. The answer arrives in obtainFeed with a
            // status and the feed.
            FrameOpenPresenter.getInstance().obtainFeed(companyFrameBean.getBeVisitFeedId(), this);//加载网络数据
        }
        // Records the visited id after the load has started so the org card callbacks can hand it
        // to showOperatorButton.
        if (companyFrameBean != null) {
            feedId = companyFrameBean.getBeVisitFeedId();
        }
    }

    /**
     * Subscribes to two Intent actions on RxBus and delivers them on the main thread. Both
     * subscriptions join mSubscriptions so onDestroyView ends them. Without this call, neither
     * refresh broadcast reaches the page.
     */
    @Override
    public void registerReceiver() {
        Subscription msubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else {
                            // TextUtils.equals returns false for a null action, so intents without
                            // an action are dropped too.
                            if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                                return true;
                            }
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // openAppOrLink sends this same action, so opening a registered app with
                        // unread items makes this page reload itself.
                        RefreshFrameReceiver(intent);
                    }
                });
        mSubscriptions.add(msubscription);

        //刷新备注接
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else {
                            if (TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh")) {
                                return true;
                            }
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Re-runs getTitle so a newly set remark name replaces the company name,
                        // or a cleared remark restores it.
                        if (mView != null) {
                            mView.showCompanyName(getTitle(companyFrameBean.getCompanyName()));
                        }
                    }
                });
        mSubscriptions.add(remarkSubscription);
    }

    /**
     * 获取企业动态数据
     */
    private void getDynamic(String VisitFeedId, String beVisitFeedId) {
        // Requests the trends list on an IO thread and handles it on the main thread. The filter
        // drops null results and empty lists, so onNext only ever sees at least one item. This
        // assumes getList() is non-null whenever the bean is.
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            Subscription subscribe = provider.getTrendsUrlListForFrame(VisitFeedId, beVisitFeedId)
                    .filter(new Func1<TrendsForFrameBean, Boolean>() {
                        @Override
                        public Boolean call(TrendsForFrameBean tffb) {
                            return tffb != null && tffb.getList().size() > 0;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsForFrameBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Marks the dynamic entry as failed for the current visited id and
                            // aspect.
                            SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_dynamic", companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
                        }

                        @Override
                        public void onNext(TrendsForFrameBean result) {
                            getdynamicdispose(result);
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    //拿取应用、插件列表数据
    private void getRegisteredAppList(String visitFeedId, String beVisitFeedId, String comId, final int aspect) {
        // The final aspect is captured by the listener. On success the list goes through
        // getRegisteredAppListdispose. On failure the latch is set and showApps still shows
        // whatever getShowApps returns for this aspect.
        IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (mProvider != null) {
            mProvider.getRegisteredAppList(beVisitFeedId, comId, 0, new ToonModelListener<List<TNPGetListRegisterAppOutput>>() {
                @Override
                public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                    if (mView != null) {
                        getRegisteredAppListdispose(data, aspect);
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        appsIsLoadComplete = true;
                        showApps(aspect);
                    }
                    // The failure is recorded even when the view is already gone.
                    SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_appinfo", companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
                }
            }, null);
        }
    }

    //拉取企业名片数据api
    private void getOrgCard(String beVisitFeedId) {
        // The form carries only the visited feed id. On success, a non-null card is processed
        // first so that the card type is current before the operator button flags are computed.
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(beVisitFeedId);
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        if (provider != null) {
            provider.getListOrgCard(form, new ToonModelListener<OrgCardEntity>() {
                @Override
                public void onSuccess(MetaBean meta, OrgCardEntity data) {
                    if (mView != null && data != null) {
                        getOrgCarddispose(data);
                    }
                    if (mView != null) {
                        // First flag: aspect equals 1. Second flag: card type "2". For example,
                        // aspect 1 with card type "103" gives true and false.
                        mView.showOperatorButton(companyFrameBean.getAspect() == 1 ? true : false,
                                TextUtils.equals(companyFrameBean.getCardType(), "2") ? true : false,
                                companyFrameBean.getExchangeMode(), feedId);
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        // Falls back to the cached card. If none is cached, getOrgCardNative shows
                        // the no-data view. Either way the second operator flag is forced to true
                        // here.
                        getOrgCardNative(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());//获取本地companyEntity 备用
                        mView.dismissLoadingDialog();
                        //显示底部操作栏
                        mView.showOperatorButton(companyFrameBean.getAspect() == 1 ? true : false,
                                true,
                                companyFrameBean.getExchangeMode(), feedId);
                    }
                }
            });
        }
    }

    //此处做了保护 单次和横跨界面不会同时展现应用
    private void showApps(int aspect) {
        // Example: getRegisteredAppListdispose sets the latch true, so this branch shows the apps
        // and resets it. A later call without setting it first would only arm the latch and show
        // nothing.
        if (appsIsLoadComplete) {
            mView.showPluginAndApp(companyFrameBean.getShowApps(aspect), null, aspect);
            appsIsLoadComplete = false;
        } else {
            appsIsLoadComplete = true;//先置为true 等待回调恢复
        }
    }

    /**
     * 显示企业信息
     */
    private void showCompanyBaseInfo() {
        // Reads everything from companyFrameBean, so the org card must already be stored on it, as
        // getOrgCarddispose does. This method ends the loading dialog for the remote success path.
        mView.showCompanyName(getTitle(companyFrameBean.getCompanyName()));
        mView.showIntroduction(companyFrameBean.getIntroduction());
        mView.showBackground(companyFrameBean.getBackgroundId());
        mView.showCardNumber(companyFrameBean.getCardNumber());
        // The entry under key 58 feeds both showPhone and openPhone, and key 59 feeds both
        // showMail and openEmail, so these keys must stay in step. Unlike openPhone, this line
        // assumes getOtherLink() is non-null.
        mView.showPhone(companyFrameBean.getOtherLink().get(58));
        mView.showMail(companyFrameBean.getOtherLink().get(59));
        // The company block is only ever switched on here, when at least one of industry, address
        // or location is non-empty; nothing here hides it again.
        if (!TextUtils.isEmpty(companyFrameBean.getIndustry())) {
            mView.showCompanyView(true);
            mView.showIndustry(companyFrameBean.getIndustry());
        }
        if (!TextUtils.isEmpty(companyFrameBean.getAddress())) {
            mView.showCompanyView(true);
            mView.showMailingAddress(companyFrameBean.getAddress());
        }
        if (!TextUtils.isEmpty(companyFrameBean.getLocationDetail())) {
            mView.showCompanyView(true);
            mView.showCompanyLocation(companyFrameBean.getLocationDetail());
        }
        if (!TextUtils.isEmpty(companyFrameBean.getSummary())) {
            mView.showSummary(companyFrameBean.getSummary());
        }
        mView.showAvatar(companyFrameBean.getAvatarId());//显示头像
        mView.showSmallAvatar(companyFrameBean.getAvatarId());
        mView.showOtherLink(companyFrameBean.getOtherLink());
        mView.showLocationSpec(companyFrameBean.getLocationDetail());
        mView.dismissLoadingDialog();//请求完毕隐藏加载中
    }

    /**
     * 获取备注与名称titile
     */
    private String getTitle(String title) {
        // Returns the contact's remark name when visitor and visited are friends and the remark is
        // non-empty. Otherwise it returns the given title. Example: "Acme Ltd" with remark
        // "Supplier" yields "Supplier"; with no remark it yields "Acme Ltd".
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            boolean isFriend = contactProvider.isFriend(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
            if (isFriend) {
                ContactFeed contactFeed = contactProvider.getContactFeed(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
                if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    title = contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    //获取小红点内容
    private void loadBubble(String visitFeedId, String beVisitFeedId, List<TNPGetListRegisterAppOutput> ret, final List allAppOrLink, final int aspect) {
        // Asks for a VIP contact record for this pair. With one, the prompting id of each app in
        // ret forms the bubble request, and the page shows allAppOrLink together with the returned
        // bubble map. Without one, the apps are shown with no bubbles.
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        ContactFeed vip = provider.getVip(visitFeedId, beVisitFeedId);
        if (vip != null) {
            TNPGetBubbleListInput bubbleListInput = new TNPGetBubbleListInput();
            List<Long> promptingIds = new ArrayList<>();
            for (TNPGetListRegisterAppOutput app : ret) {
                promptingIds.add(app.getPromptingId());
            }
            bubbleListInput.setPromptingIdList(promptingIds);
            new BubbleModel().getBubbleList((Activity) mView.getContext(), visitFeedId, beVisitFeedId, bubbleListInput, new BubbleListRefreshListener() {
                @Override
                public void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList) {
                    if (mView != null) {
                        mView.showPluginAndApp(allAppOrLink, bubbleList, aspect);
                    }
                }
            });
        } else {
            if (mView != null) {
                mView.showPluginAndApp(allAppOrLink, null, aspect);
            }
        }
    }

    /**
     * get data from native
     */
    void getDatafromNative() {
        //加载FeedInfo
        obtainFeedNative(companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        //加载CompanyEntity
        getOrgCardNative(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        //加载应用App
        getRegisteredAppListNative(companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        // By this point the cached feed info, org card and app list have been applied. A cached
        // card also starts a remote app-list request through getOrgCarddispose.
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    /**
     * Does nothing until an org card has loaded. A screenshot of the root view is saved under
     * "screenshotf" before the operator page opens with request code 500.
     */
    @Override
    public void onRightIconClick(View rootView) {
        if (isClickable) {
            OrgCardEntity cardInfo = companyFrameBean.getOrgCardEntity();
            if (cardInfo != null) {//防止企业名片无信息
                isClickable = false;
                ToonShareUtils.saveScreenShotBitmap(rootView, "screenshotf");
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (frameProvider != null) {
                    FrameOperateBean bean = new FrameOperateBean(companyFrameBean.getAspect(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getVisitFeedId(),
                            companyFrameBean.getCompanyName(), "", "0");
                    frameProvider.openFrameOperator((Activity) mView.getContext(), bean, 500);
                }
                isClickable = true;
            }
        }
    }

    /**
     * 跳转到二维码界面
     */
    @Override
    public void skipToQRcodePage() {
        // Hands over the visited id first and the visitor id second.
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        if (scannerProvider != null) {
            scannerProvider.openQRCodeActivity(mView.getContext(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getVisitFeedId());
        }
    }

    /**
     * Requires both ids. It logs the action, then opens the relation-of-card page with request
     * code 12315. The join method is turned into a string by concatenation.
     */
    @Override
    public void openExchangeCard() {
        if (!TextUtils.isEmpty(companyFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(companyFrameBean.getBeVisitFeedId())) {
            //log上报
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), companyFrameBean.getVisitFeedId(), "1", "MP0030", null, null, "4");
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                RelationOfCardBean bean = new RelationOfCardBean(companyFrameBean.getVisitFeedId(),
                        companyFrameBean.getBeVisitFeedId(), companyFrameBean.getEnterType(), "3", "");
                bean.setJoinMethod(companyFrameBean.getJoinMethod() + "");
                cardProvider.openRelationOfCard((Activity) mView.getContext(), bean, 12315);
            }
        }
    }

    /**
     * Same guard as openExchangeCard. It logs the action with the visited id, then opens a
     * one-to-one chat between the two feeds.
     */
    @Override
    public void openCommunicate() {
        if (!TextUtils.isEmpty(companyFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(companyFrameBean.getBeVisitFeedId())) {
            //log上报
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), companyFrameBean.getVisitFeedId(), "1", "MP0002", "2", companyFrameBean.getBeVisitFeedId(), "4");
            IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
            if (chatProvider != null) {
                chatProvider.openChatSingle((Activity) mView.getContext(), companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
            }

        }
    }

    /**
     * Skips the call when no link map has been stored yet.
     */
    @Override
    public void openPhone() {
        if (companyFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openCall((Activity) mView.getContext(), companyFrameBean.getOtherLink().get(58));
        }
    }

    @Override
    public void openEmail() {
        if (companyFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openEmail((Activity) mView.getContext(), companyFrameBean.getOtherLink().get(59));
        }

    }

    /**
     * Opens the more-info page with only the visited id, with no id check.
     */
    @Override
    public void openMoreInfo() {
        new OpenFrameAssist().openCompanyMoreInfoActivitty((Activity) mView.getContext(), companyFrameBean.getBeVisitFeedId());
    }

    /**
     * Both ids must be non-empty before the measure list opens.
     */
    @Override
    public void openMeasureList() {
        if (!TextUtils.isEmpty(companyFrameBean.getBeVisitFeedId()) && !TextUtils.isEmpty(companyFrameBean.getVisitFeedId())) {
            PublicProviderUtils.getProvider(IFrameProvider.class).openMeasureListActivity((Activity) mView.getContext(), companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
        }
    }

    //跳转应用与插件，增加跳转逻辑
    @Override
    public void openAppOrLink(Object item) {
        // Handles two item kinds; any other object, or null, is ignored. A registered app uses
        // afUrl when the aspect is 1 and ffUrl otherwise; for example, aspect 2 opens ffUrl.
        // Aspect and app id travel as strings.
        if (item != null) {
            if (item instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
                String s = companyFrameBean.getAspect() == 1 ? plugin.getAfUrl() : plugin.getFfUrl();
                OpenAppInfo info = new OpenAppInfo(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), "1", plugin.getAppNamespace(),
                        s, plugin, null, plugin.getVisitType(), plugin.getRegisterType(), true, NumberUtils.INTEGER_ZERO);
                info.aspect = companyFrameBean.getAspect() + "";
                info.appId = plugin.getAppId() + "";
                info.companyId = companyFrameBean.getCompanyId();
                IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (aapProvider != null) {
                    aapProvider.openAppDisplay((Activity) mView.getContext(), info);
                }
                //小红点刷新
                if (plugin.getRegisterType() == 1 && plugin.getUnReadNum() != 0) {
                    IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                    provider.updateContactBubble(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), plugin.getUnReadNum());//更新vip数据库模块名
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", companyFrameBean.getVisitFeedId()).putExtra("beVisitFeedId", companyFrameBean.getBeVisitFeedId()));
                }
            } else if (item instanceof TNPToonAppOutput) {
                // A recommended app's URL is assembled from its own URL, both feed ids, its app id
                // used as the instance id, the aspect and the app name.
                TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) item;
                long instanceId = tnpToonAppOutput.getAppId();
                OpenAppInfo info = new OpenAppInfo();
                //拼接url参数
                info.url = FrameUtils.assembleAppRecommendURL(tnpToonAppOutput.getAppUrl(), companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), instanceId, companyFrameBean.getAspect(), tnpToonAppOutput.getAppName());
                IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (aapProvider != null) {
                    aapProvider.openAppDisplay((Activity) mView.getContext(), info);
                }
            }
        }
    }

    @Override
    public void openBigIcon() {
        // The stored avatar id is converted with the given size expression before the large icon
        // is shown.
        mView.showBigIcon(ConvertImageUrlUtil.convertUrlByExpress(companyFrameBean.getAvatarId(), "_600_600_90_0"));
    }

    @Override
    public void openRecommend() {
    }

    //打开企业位置地图
    @Override
    public void openLocation() {
        // The map title comes from a string resource. The latitude and longitude come from the
        // page state.
        ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if (provider != null) {
            provider.openMapShow((Activity) mView.getContext(),
                    mView.getContext().getString(com.syvero.toon.R.string.title_map),
                    companyFrameBean.getLatitude(), companyFrameBean.getLongitude());
        }
    }

    //打开订阅圈动态详情
    @Override
    public void openCircleDetail(Object item) {
        // A null item passes the cast and is then skipped by the check. The share page opens with
        // request code 10022 and the current aspect.
        MyCircleRssItem rssItem = (MyCircleRssItem) item;
        IMyFocusAndShareProvider provider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
        if (provider != null && rssItem != null) {
            provider.openReadShareActivity((Activity) mView.getContext(),
                    companyFrameBean.getVisitFeedId(),
                    rssItem.getAuthorFeedId(),rssItem.getLinkUrl(), rssItem.getAppId(), 10022,companyFrameBean.getAspect());
        }
    }

    /**
     * 广播调用:更新frame信息
     */
    private void RefreshFrameReceiver(Intent intent) {
        // Returns early once the view or the page state is released. An intent from a different
        // visited feed is ignored. An intent without visitFeedId still reloads with the current
        // ids. Example: extras visitFeedId "a" with a matching beVisitFeedId switch the visitor to
        // "a" before reloading.
        if (mView == null || companyFrameBean == null) {
            return;
        }
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("visitFeedId") != null) {
            if (intent.getExtras().getString("beVisitFeedId") != null && !TextUtils.equals(companyFrameBean.getBeVisitFeedId(), intent.getExtras().getString("beVisitFeedId"))) {
                return;
            }
            companyFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
        }
        mView.setFeedId(companyFrameBean.getVisitFeedId());
        loadData(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
        mView.hideHead();
    }

    /**
     * Later callbacks that read companyFrameBean without a null check would fail after this call.
     */
    @Override
    public void onDestroyPresenter() {
        companyFrameBean = null;
    }

    /**
     * Stores the entries collected by PutDataforMap for the current aspect and visited feed.
     */
    @Override
    public void Savedata2local() {
        SavedatatolocalPresenter.getInstance().Savedatatolocal(mView.getContext(), companyFrameBean.getAspect(), companyFrameBean.getBeVisitFeedId());
    }

    /**
     * Opens the trends list for the visitor/visited pair when the trends module is available.
     */
    @Override
    public void openDynamic() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            provider.goToPersonalTrendsList(mView.getContext(), companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
        }
    }

    /**********************************************
     * get data from native
     *********************************************/

    private void obtainFeedNative(String beVisitFeedId, int aspect) {
        // Reads cached feed info keyed by visited id and aspect. If nothing is cached, the card
        // type is not set on this path.
        BasicFeedInfoBean bfb = FrameInfoDBMgr.getInstance().getFrameInfo(beVisitFeedId, aspect);
        if (bfb != null) {
            obtainFeeddispose(beVisitFeedId, bfb.getTag(), bfb.getServiceLevel());
        }
    }

    /**
     * The empty case shows the title bar and the no-network empty view with the given drawable and
     * sizes.
     */
    private void getOrgCardNative(String VisitFeedId, String beVisitFeedId, int aspect) {
        OrgCardEntity oce = FrameInfoDBMgr.getInstance().getOrgCardEntity(beVisitFeedId, aspect);
        if (oce != null) {
            getOrgCarddispose(oce);
        } else {
            mView.showTitleBar();
            mView.showNoDataView(com.syvero.toon.R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 210, 174);
        }
    }

    /**
     * Applies cached trends through the same handler as the remote path, which ignores empty
     * lists.
     */
    private void getDynamicNative(String beVisitFeedId, int aspect) {
        TrendsForFrameBean ttalo = FrameInfoDBMgr.getInstance().getDynamic(beVisitFeedId, aspect);
        if (ttalo != null) {
            getdynamicdispose(ttalo);
        }
    }

    /**
     * A null or empty cached list is skipped, so showApps is not reached on this path.
     */
    private void getRegisteredAppListNative(String beVisitFeedId, int aspect) {
        List<TNPGetListRegisterAppOutput> listtrao = FrameInfoDBMgr.getInstance().getAppInfo(beVisitFeedId, aspect);
        if (listtrao != null && listtrao.size() > 0) {
            getRegisteredAppListdispose(listtrao, aspect);
        }
    }

    /********************************************
     * dispose data
     *********************************************/

    //处理feedinfo数据
    private void obtainFeeddispose(String beVisitFeedId, String strTag, String ServiceLevel) {
        // Card type comes from the visited id and tag. Type "103" shows the service level with the
        // credit points label; any other type clears the recommend data. The tag and service level
        // are then cached under "basic_feedinfo".
        BasicFeedInfoBean bff = new BasicFeedInfoBean();
        String cardType = FeedUtils.getCardType(beVisitFeedId, strTag);
        companyFrameBean.setCardType(cardType);
        if ("103".equals(companyFrameBean.getCardType())) {
            mView.showServiceLevel(mView.getContext().getString(com.syvero.toon.R.string.credit_points), ServiceLevel);
        } else {
            mView.showRecommendData(null);
        }
        bff.setTag(strTag);
        bff.setServiceLevel(ServiceLevel);
        SavedatatolocalPresenter.getInstance().PutDataforMap("basic_feedinfo", bff);
    }

    /**
     * The icon request runs on an IO thread. Errors are dropped, and only a non-empty URL is
     * shown.
     */
    private void getCompanyICON(String orgTag) {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            OrgTagInput oti = new OrgTagInput();
            oti.setOrgTag(orgTag);
            Subscription subscription = comProvider.getIconUrlByOrgTag(oti)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrgTagIconEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(OrgTagIconEntity orgTagIconEntity) {
                            if (orgTagIconEntity != null) {
                                if (mView != null && !TextUtils.isEmpty(orgTagIconEntity.getIconUrl())) {
                                    mView.showCompanyICON(orgTagIconEntity.getIconUrl());
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }

    }

    /**
     * 处理企业名片信息
     */
    private void getOrgCarddispose(OrgCardEntity data) {
        // The card must be stored before showCompanyBaseInfo reads it. The app list is requested
        // afterwards with the card's company id as a string.
        companyFrameBean.setOrgCardEntity(data);
        showCompanyBaseInfo();//显示企业名片
        getRegisteredAppList(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), data.getComId() + "", companyFrameBean.getAspect());//获取应用、插件数据
        SavedatatolocalPresenter.getInstance().PutDataforMap("basic_OrgCard", data);//保存企业名片
    }

    /**
     * 处理动态信息
     */
    private void getdynamicdispose(TrendsForFrameBean result) {
        // Same emptiness rule as the remote filter. Non-empty results are cached and shown.
        if (result != null && result.getList().size() > 0) {
            SavedatatolocalPresenter.getInstance().PutDataforMap("basic_dynamic", result);//保存动态信息
            mView.showDynamic(result);//显示最新动态
        }
    }

    /**
     * 处理应用信息
     */
    private void getRegisteredAppListdispose(List<TNPGetListRegisterAppOutput> data, final int aspect) {
        // A null or empty list leaves earlier apps in place and is not cached, but the latch is
        // still set so showApps displays the current set.
        if (data != null && data.size() > 0) {
            companyFrameBean.setRegistApps(data);
            SavedatatolocalPresenter.getInstance().PutDataforMap("basic_appinfo", data);//保存应用、插件列表
        }
        appsIsLoadComplete = true;
        showApps(aspect);
    }

    /**
     * Returns -1 once the page state is released; otherwise it returns the status
     * FrameOpenPresenter reports for the pair.
     */
    @Override
    public int isBlackLIstStatus() {
        int status = -1;
        if (companyFrameBean != null) {
            status = FrameOpenPresenter.getInstance().isBlackLIstStatus(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
        }
        return status;
    }

    /**
     * Status 0 means success: the feed is processed and its icon is requested only when its tag is
     * non-empty. Any other status clears the recommend data and marks the feed info as failed.
     * Both paths load the org card, and both are skipped when the view is gone.
     */
    @Override
    public void obtainFeed(int status, TNPFeed result, String beVisitFeedId) {
        if (status == 0 && mView != null) {
            obtainFeeddispose(beVisitFeedId, result.getTag(), result.getServiceLevel());
            if (!TextUtils.isEmpty(result.getTag())) {
                getCompanyICON(result.getTag());
            }
            getOrgCard(companyFrameBean.getBeVisitFeedId());
        } else if (mView != null) {
            mView.showRecommendData(null);
            getOrgCard(companyFrameBean.getBeVisitFeedId());
            SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_feedinfo", companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        }
    }

    /**
     * Ends every subscription, drops the view so guarded callbacks stop, and calls ClearMap on the
     * shared store. Later calls that add to mSubscriptions would find it null.
     */
    @Override
    public void onDestroyView() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        SavedatatolocalPresenter.getInstance().ClearMap();
    }
}
