/*
 * Drives a workbench card screen for three card types chosen by a string code: "1" reads the first
 * entry of the feed's card list, "2" reads an organization entity and "3" reads a staff entity,
 * and each also fills a grid of plugins and apps. updateCardData stores the feed id and type, then
 * a type-specific method seeds the shared showPluginData list with local plugins. When online it
 * chains provider Observables whose main-thread callbacks fill mWorkBenchBean and showPluginData
 * and push both to the view; when offline it builds the grid from CardInfoDBMgr data. An RxBus
 * refresh event re-runs the last type, and clearData cancels every request and nulls the state,
 * after which the presenter cannot be reused.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.business.frame.bean.WorkBenchCardBean;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.CardSFFrameContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.business.frame.utils.PluginClickListener;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.rxevent.RefreshSFPageEvent;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every Rx callback here is observed on the Android main thread, so the callbacks that mutate the
 * fields below never run at the same time as each other.
 */
public class CardSFFramePresenter implements CardSFFrameContract.Presenter {

    /**
     * Holds the RxBus listener and every request subscription so that clearData can cancel them in
     * one call; it is null after clearData.
     */
    private CompositeSubscription mSubscriptions;
    private CardSFFrameContract.View mView;
    /**
     * Collects response data for the current screen: feed id, TNPFeed, first card result, org
     * entity and staff entity. The showCardInfo, showCompanyInfo and showStaffInfo methods read
     * from it. It is created only in the constructor, so switching card type keeps fields from the
     * previous load until they are overwritten.
     */
    private WorkBenchCardBean mWorkBenchBean;
    /**
     * The grid list that several asynchronous callbacks grow in place. The same list object is
     * passed to showAppPluginData and to PluginClickListener, and each update method clears it
     * before starting new requests.
     */
    private List<Object> showPluginData = new ArrayList<>();
    /**
     * Created from the first plugin result and afterwards only refreshed through setPluginData,
     * which takes no orgFeedId. Listeners built in setAppPluginData are separate and are never
     * stored here.
     */
    private PluginClickListener mPluginClickListener;
    /**
     * Staff-only apps taken from FrameUtils.filterDataForPlugin in the pluginType "6" branch;
     * getAppRecommendList appends them after the recommended apps when srcType is "3".
     */
    private List<TNPGetListRegisterAppOutput> staffPlugin = new ArrayList<>(); //员工展示的特定插件
    /**
     * The type code from the last updateCardData call. A refresh event reloads with this value, so
     * it is null until a first load has stored one.
     */
    private String mViewType;

    /**
     * Registers for refresh events straight away, so the presenter reacts to RxBus events from
     * construction until clearData.
     */
    public CardSFFramePresenter(CardSFFrameContract.View view){
        this.mView = view;
        mWorkBenchBean = new WorkBenchCardBean();
        mSubscriptions = new CompositeSubscription();
        registerRefreshReceiver();
    }

    @Override
    public void loadData(String visitFeedId, String beVisitFeedId, String cardType) {
        updateCardData(visitFeedId, cardType, null);
    }

    @Override
    public void openCardSetting(String cardType) {
        // Both checks fail after clearData, which makes this a no-op on a destroyed presenter.
        // Type "1" opens the card setting screen with the cached feed; "2" and "3" both open the
        // company card setting; other codes do nothing. The view's context is cast to Activity, so
        // it must be one.
        if(mWorkBenchBean == null || mView == null){
            return;
        }
        switch (cardType){
            case "1":
                ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                if(provider != null){
                    provider.openNewCardSettingActivity((Activity) mView.getContext(),
                            mWorkBenchBean.getFeedId(), mWorkBenchBean.getmTNPFeed());
                }
                break;
            case "3":
            case "2":
                TNAAOpenActivity.getInstance().openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                break;
        }
    }

    /**
     * 更新头像
     * @param url
     */
    @Override
    public void updateCardHeadInfo(String url) {
        // Changes only the cached card result and does not redraw. Nothing happens until
        // getListCardInfo has stored a result, and the new avatar shows only when showCardInfo
        // runs again.
        if(url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null){
            mWorkBenchBean.getmCardResult().setAvatarId(url);
        }
    }

    /**
     * 更新封面
     * @param url
     */
    @Override
    public void updateCardBackgroundInfo(String url) {
        // Follows the same rule as updateCardHeadInfo, for the background id.
        if(url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null) {
            mWorkBenchBean.getmCardResult().setBackgroundId(url);
        }
    }

    @Override
    public void openCardBrief(String cardType) {
        // Dispatches like openCardSetting: "1" opens the card preview through ICardProvider, "3"
        // opens the staff detail screen and "2" opens the company detail screen. Unknown codes are
        // ignored.
        if(mView == null || mWorkBenchBean == null){
            return;
        }
        switch (cardType){
            case "1":
                ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                if(provider != null){
                    provider.openCardPreviewActivity(mView.getContext(), mWorkBenchBean.getFeedId());
                }
                break;
            case "3":
                TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 3);
                break;
            case "2":
                TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 3);
                break;
        }
    }

    @Override
    public void openQRCode() {
        if(mView == null || mWorkBenchBean == null){
            return;
        }
        // Passes the feed id stored by the last updateCardData call, which is still null if no
        // load has run.
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        if(scannerProvider != null){
            scannerProvider.openQRCodeActivity(mView.getContext(), mWorkBenchBean.getFeedId(), false);
        }
    }

    @Override
    public void openCardCompile() {
        // Unlike the other open methods, this one has no guard on the view or the bean, so it must
        // not be called after clearData. The card result passed is null until getListCardInfo has
        // succeeded.
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if(cardProvider != null){
            cardProvider.openCardBasicInfoNewActivity((Activity) mView.getContext(), mWorkBenchBean.getmCardResult(), 1001);
        }
    }

    @Override
    public void updateCardData(final String feedId , String viewType, final WorkbenchDismissCallBack isRef) {
        // A null feedId returns before any state changes. viewType must not be null, because a
        // switch on a null String throws NullPointerException. An unknown code stores the id and
        // type but starts no load.
        if(feedId == null){ //入参不能为空
            return;
        }
        mWorkBenchBean.setFeedId(feedId);
        mViewType = viewType;
        switch(viewType){
            case "1": //名片卡
                updateCard(feedId, isRef);
                break;
            case "2"://公司卡
                updateCompany(feedId, isRef);
                break;
            case "3"://职员卡
                updateStaff(feedId, isRef);
                break;
        }
    }

    /**
     * Starts independent requests whose callbacks all write showPluginData. The order they arrive
     * in does not change the final grid, because recommended apps are inserted at a fixed index
     * while registered apps are appended.
     */
    private void updateCard(final String feedId, WorkbenchDismissCallBack isRef){
        if(mView == null){
            return;
        }
        showPluginData.clear();
        List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "1", null);
        showPluginData.addAll(listLocalCard);
        // The header request runs whether or not the network is up. Its error path falls back to
        // the feed held locally by FeedProvider.
        getListCardInfo(feedId, isRef);

        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            getAppPluginData(feedId, null, "1", "1");
            // Worked order with 4 local plugins, 3 recommended apps and 2 registered apps. If
            // registered apps arrive first: L0-L3, G0-G1, add icon; the recommended apps are then
            // inserted at index 4. If recommended apps arrive first: L0-L3, R0-R2; registered apps
            // and the add icon are then appended. Either way the result is 4 local, 3 recommended,
            // 2 registered and the add icon at index 9.
            getAppRecommendList(feedId, null, "1", "1", listLocalCard.size(),null);
        }else{
            // The offline grid is built in this order: local plugins, the stored recommended list,
            // the stored registered apps, then an add icon that is recognised only by
            // FrameConfig.APP_ADD_ID.
            List<Object> pluginApps = new ArrayList<>();
            pluginApps.addAll(listLocalCard);
            TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);
            List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);
            if(mRegisteredApps != null && mRegisteredApps.getList() != null){
                pluginApps.addAll(mRegisteredApps.getList());
            }
            if(mApps != null){
                pluginApps.addAll(mApps);
            }
            TNPGetListRegisterAppOutput addIcon  = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(FrameConfig.APP_ADD_ID);
            pluginApps.add(addIcon);
            // The offline list is shown directly with its own listener. showPluginData holds only
            // the local plugins on this path.
            setAppPluginData(pluginApps, feedId, "1", -3, null);
        }
    }

    /**
     * The company header comes from getTNPFeed. Online, getOrgInfo must fetch the organization
     * entity first, because its company id is needed for both app requests that follow.
     */
    private void updateCompany(final String feedId, WorkbenchDismissCallBack isRef){
        if(mView == null){
            return;
        }
        showPluginData.clear();
        List<Object> listLocalCompany = LocalPluginUtils.getLocalPluginOrAppList(3, "2", null);
        showPluginData.addAll(listLocalCompany);
        getTNPFeed(feedId, isRef, "2"); //公司展示了基本信息
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())){
            // The count of local company plugins is carried through getOrgInfo, so that
            // recommended apps are inserted right after them.
            getOrgInfo(feedId, listLocalCompany.size());
        }else{
            // No add icon is added offline, matching the online path, where srcType "2" suppresses
            // it.
            List<Object> appOrg = new ArrayList<>();
            TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);
            List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);
            appOrg.addAll(listLocalCompany);
            if(mRegisteredApps != null && mRegisteredApps.getList() != null) {
                appOrg.addAll(mRegisteredApps.getList());
            }
            if(mApps != null) {
                appOrg.addAll(mApps);
            }
            setAppPluginData(appOrg, feedId, "3", 1, null);
        }
    }

    private void updateStaff(final String feedId, WorkbenchDismissCallBack isRef){
        if(mView == null){
            return;
        }
        showPluginData.clear();
        // No local plugins are put in showPluginData here. Online, the staff grid is rebuilt
        // wholesale in getAppRecommendList once the staff entity and staff apps are known.
        getTNPFeed(feedId, isRef, "3"); //员工展示了基本信息

        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            getOrgStaffData(feedId, 0);
        }else {
            // Offline, the view receives two lists through two separate showAppPluginData calls.
            // The first holds local staff plugins plus stored registered apps. The second holds
            // the stored recommended apps, then the add icon, then the stored staff-only apps.
            List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, 
                    "3", null);
            List<Object> showPluginAppForStaff = new ArrayList<>();
            TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);
            List<TNPGetListRegisterAppOutput> mRegisteredAppsForStaff = CardInfoDBMgr.getInstance().
                    getRegisteredAppsForStaff(feedId);
            List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);
            if(mApps != null) {
                listLocalCard.addAll(mApps);
            }
            TNPGetListRegisterAppOutput addIcon  = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(FrameConfig.APP_ADD_ID);
            if(mRegisteredApps != null && mRegisteredApps.getList() != null) {
                showPluginAppForStaff.addAll(mRegisteredApps.getList());
            }
            showPluginAppForStaff.add(addIcon);
            if(mRegisteredAppsForStaff != null) {
                showPluginAppForStaff.addAll(mRegisteredAppsForStaff);
            }
            setAppPluginData(listLocalCard, feedId, "6", 
                    3, null);
            setAppPluginData(showPluginAppForStaff, feedId, "6", 0, null);
        }
    }

    /**
     * 获取工作台插件列表数据
     *
     * @param feedId
     * @param orgFeedId
     * @param pluginType
     */
    @Override
    public void getAppPluginData(final String feedId, final String orgFeedId, final String srcType, final String pluginType) {
        //如果是员工的则加载成员的登录插件
        if (!TextUtils.equals("6", pluginType)) {
            // Every pluginType except "6" takes this branch and fetches registered apps for the
            // feed, plus orgFeedId when one is given. The add icon is appended unless srcType is
            // "2" or pluginType is "3", so the ("1","1") call gets one and the ("2","3") call does
            // not.
            final IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (mProvider != null) {
                Subscription subscribe = mProvider.getRegisteredAppList(feedId, orgFeedId, 0, null)
                        .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                            @Override
                            public Boolean call(List<TNPGetListRegisterAppOutput> list) {
                                // Drops a result that arrives after clearData has nulled the view,
                                // so onNext never runs with a null view.
                                return mView != null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                            @Override
                            public void onCompleted() {
                                if(mView != null){
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the grid is still shown, using whatever local items
                                // showPluginData already holds plus the add icon where allowed,
                                // and the animation is stopped because onCompleted will not follow
                                // an error.
                                setFilterData();
                                if(mPluginClickListener == null) {
                                    mPluginClickListener = new PluginClickListener((Activity) mView.getContext(),
                                            showPluginData, pluginType, "3",
                                            feedId, feedId, orgFeedId);
                                } else {
                                    mPluginClickListener.setPluginData(showPluginData, pluginType,
                                            "3", feedId, feedId);
                                }
                                mPluginClickListener.setTypeFrom("SF");
                                if (!TextUtils.equals(srcType, "2") &&
                                        !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                mView.showAppPluginData(showPluginData, mPluginClickListener);
                                mView.setAnimationStatus();
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> result) {
                                // setFilterData must run before appending. If the list already
                                // holds an add icon from an earlier result, it is first rebuilt
                                // from the defaults, so apps and icons are not stacked twice.
                                setFilterData();
                                // Registered apps are written to CardInfoDBMgr under feedId. The
                                // offline branches read CardInfoDBMgr by the same feedId.
                                CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, result, null, null, null);
                                showPluginData.addAll(result);
                                if (!TextUtils.equals(srcType, "2") &&
                                        !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                // The first result creates the listener. Later results update it
                                // in place, and the next grid refresh passes the same listener
                                // object back to the view.
                                if(mPluginClickListener == null) {
                                    mPluginClickListener = new PluginClickListener((Activity) mView.getContext(),
                                            showPluginData, pluginType, "3",
                                            feedId, feedId, orgFeedId);
                                } else {
                                    mPluginClickListener.setPluginData(showPluginData, pluginType,
                                            "3", feedId, feedId);
                                }
                                mPluginClickListener.setTypeFrom("SF");
                                mView.showAppPluginData(showPluginData, mPluginClickListener);
                            }
                        });
                mSubscriptions.add(subscribe);
            }
        } else {  //加载员工标准加入的应用
            // Requests the staff feed's registered apps within company orgFeedId as a single page
            // of up to 9999 entries.
            TNPListStaffRegisterAppInput input = new TNPListStaffRegisterAppInput();
            input.setCompanyId(orgFeedId);
            input.setStaffFeedId(feedId);
            input.setPageNum("1");
            input.setPageSize("9999");
            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (mProvider != null) {
                Subscription subscribe = mProvider.getListCompanyStaffRegisteredApp(input)
                        .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                            @Override
                            public Boolean call(List<TNPGetListRegisterAppOutput> list) {
                                return mView != null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                            @Override
                            public void onCompleted() {
                                mView.setAnimationStatus();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(mView != null){
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> data) {
                                // filterDataForPlugin splits the result into staff-only apps and
                                // organization apps for staff. A null bean leaves the grid as it
                                // is, and no recommendation request follows.
                                WorkBenchStaffAppBean bean = FrameUtils.filterDataForPlugin(data);
                                if (bean != null) {
                                    staffPlugin.clear();
                                    staffPlugin = bean.getStaffAppPlugin();
                                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, 
                                            "3", null);
                                    // Organization apps go after the local staff plugins. This
                                    // combined list is handed on, and getAppRecommendList with
                                    // srcType "3" puts it at the front of the rebuilt grid.
                                    listLocalCard.addAll(bean.getOrgForStaffAppPlugin());
                                    getAppRecommendList(feedId, orgFeedId, "3", 
                                            "6", 0, listLocalCard);
                                }
                            }
                        });
                mSubscriptions.add(subscribe);
            }
        }
    }

    public void setFilterData(){
        //列表中已有加号时，重置为名片默认插件
        for (int i = 0; i < showPluginData.size(); i++){
            // Checks the type first because showPluginData also holds local plugin objects that
            // are not TNPGetListRegisterAppOutput.
            if(showPluginData.get(i) instanceof TNPGetListRegisterAppOutput){
                TNPGetListRegisterAppOutput appOut = (TNPGetListRegisterAppOutput) showPluginData.get(i);
                // The first add icon found replaces the whole list with the type "1" local
                // plugins, whatever the current view type, and stops the scan. Example: [local A,
                // app B, add icon] becomes the type "1" local list, while [local A, app B] or an
                // empty list stays unchanged.
                if(FrameConfig.APP_ADD_ID.longValue() == appOut.getAppId()){
                    showPluginData.clear();
                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, 
                            "1", null);
                    showPluginData.addAll(listLocalCard); //名片默认插件展示
                    break;
                }
            }
        }
    }

    /**
     * 应用举荐列表数据
     *
     * @param feedId
     * @param orgFeedId
     * @param pluginType
     */
    @Override
    public void getAppRecommendList(final String feedId, final String orgFeedId, final String srcType,
                                    final String pluginType, final int size, final List<Object> listLocalCard) {
        // Fetches recommended apps for feedId and caches them under that id. srcType "3" then
        // rebuilds the grid; any other srcType inserts the apps at index size of the current list.
        IAppProvider recommendList = PublicProviderUtils.getProvider(IAppProvider.class);
        if (recommendList != null) {
            TNPGetListToonAppInput input = new TNPGetListToonAppInput();
            input.setFeedId(feedId);
            // Reads the view context when called, so this must run before clearData.
            Subscription subscribe = recommendList.getListToonApp(mView.getContext(), input)
                    .filter(new Func1<TNPToonAppListOutput, Boolean>() {
                        @Override
                        public Boolean call(TNPToonAppListOutput list) {
                            return mView != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPToonAppListOutput>() {
                        @Override
                        public void onCompleted() {
                            if(mView != null){
                                mView.setAnimationStatus();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.setAnimationStatus();
                        }

                        @Override
                        public void onNext(TNPToonAppListOutput tnpToonAppListOutputs) {
                            List<TNPToonAppOutput> list = tnpToonAppListOutputs.getList();
                            CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, null, tnpToonAppListOutputs, null, null);
                            // The staff path rebuilds the grid as listLocalCard, recommended apps,
                            // staffPlugin, then the add icon. listLocalCard must be non-null here,
                            // because addAll throws on null. Example: 2 local staff plugins plus 1
                            // organization app, 3 recommended apps and 2 staff apps give 9
                            // entries, with the add icon at index 8.
                            if(TextUtils.equals("3", srcType)){
                                showPluginData.clear();
                                showPluginData.addAll(0 ,listLocalCard);
                                showPluginData.addAll(list);
                                showPluginData.addAll(staffPlugin);
                                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                showPluginData.add(addIcon);
                                // Passes showPluginData itself together with a newly built
                                // listener; mPluginClickListener is left untouched on this path.
                                setAppPluginData(showPluginData, feedId, pluginType, 0, orgFeedId);
                            }else{
                                // size must not exceed the current list length, or addAll throws
                                // IndexOutOfBoundsException. Callers pass the number of local
                                // plugins placed at the front before the requests started, and the
                                // list never shrinks below that count in between.
                                showPluginData.addAll(size, list);
                                if(mPluginClickListener == null) {
                                    mPluginClickListener = new PluginClickListener((Activity) mView.getContext(),
                                            showPluginData, pluginType, "3",
                                            feedId, feedId, orgFeedId);
                                } else {
                                    mPluginClickListener.setPluginData(showPluginData, pluginType,
                                            "3", feedId, feedId);
                                }
                                mPluginClickListener.setTypeFrom("SF");
                                mView.showAppPluginData(showPluginData, mPluginClickListener);
                            }
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    private void setAppPluginData(List<?> pluginAndAppList, String feedId, String pluginType,
                                  int type, String orgFeedId) {
        // Shows a list with a listener built fresh for it, then stops the loading animation. The
        // view must still be set, because its context is cast to Activity.
        PluginClickListener mClickListener = new PluginClickListener((Activity) mView.getContext(),
                pluginAndAppList, pluginType, "3", feedId, feedId, orgFeedId);
        mClickListener.setTypeFrom("SF");
        mView.showAppPluginData(pluginAndAppList, mClickListener);
        mView.setAnimationStatus();
    }

    @Override
    public MyFrameAppPluginAdapter showAppPluginData(List<?> plugins, boolean isChange) {
        // Builds a new adapter on every call from the current view context, so it must not be
        // called after clearData.
        return new MyFrameAppPluginAdapter(mView.getContext(), plugins, null, 3, isChange);
    }

    /**
     * 拉取tnpfeed信息
     * @param feedId
     */
    private void getTNPFeed(final String feedId, final WorkbenchDismissCallBack isRef, final String cardType){
        // Loads the feed shown in the header for card types "2" and "3". When isRef is supplied,
        // its loading indicator is dismissed on both completion and error.
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if(provider != null){
            Subscription subscription = provider.obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {
                            // Completion is reported only while the view exists, so a destroyed
                            // screen's callback is not invoked.
                            if(mView != null && isRef != null){
                                isRef.setDismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dismisses loading before the fallback. If FeedProvider holds no
                            // local copy of the feed, the header stays as it was.
                            if(isRef != null){
                                isRef.setDismissLoading();
                            }
                            if(mView != null){
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if(feed != null && mWorkBenchBean != null){
                                    mWorkBenchBean.setmTNPFeed(feed);
                                    showBasicsInfo(true, cardType);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if(mView != null && tnpFeed != null && mWorkBenchBean != null){
                                mWorkBenchBean.setmTNPFeed(tnpFeed);
                                if(!TextUtils.isEmpty(tnpFeed.getTag())){

                                }
                                // The update flag passed to showBasicsInfo is true exactly when a
                                // loading callback was supplied.
                                if(isRef == null){
                                    showBasicsInfo(false, cardType);
                                }else{
                                    showBasicsInfo(true, cardType);
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Loads the card list for a type "1" header and keeps only the first entry as the cached card
     * result.
     */
    private void getListCardInfo(final String feedId, final WorkbenchDismissCallBack back){
        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if(provider != null){
            Subscription subscription = provider.getListCard(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TNPGetListCardResult>>() {
                        @Override
                        public void onCompleted() {
                            if(back != null){
                                back.setDismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(back != null){
                                back.setDismissLoading();
                            }
                            if(mView != null){
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if(feed != null && mWorkBenchBean != null){
                                    mWorkBenchBean.setmTNPFeed(feed);
                                    // The fallback stores the local feed, but showCardInfo reads
                                    // the feed only when the network is unavailable at display
                                    // time.
                                    if(back == null){
                                        showBasicsInfo(false, "1");
                                    }else {
                                        showBasicsInfo(true, "1");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> tnpGetListCardResults) {
                            // A null or empty list leaves both the header and the cached card
                            // result unchanged.
                            if(mView != null && tnpGetListCardResults != null && !tnpGetListCardResults.isEmpty()
                                    && mWorkBenchBean != null){
                                mWorkBenchBean.setmCardResult(tnpGetListCardResults.get(0));
                                if(back == null){
                                    showBasicsInfo(false, "1");
                                }else {
                                    showBasicsInfo(true, "1");
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 获取公司卡的数据
     *
     * @param feedId
     */
    public void getOrgInfo(final String feedId, final int size) {
        // A successful response stores the organization entity, draws the company header and
        // starts both app requests, keyed by the company id.
        IComProvider companyProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if(companyProvider != null){
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
            if(comProvider != null){
                Subscription subscription = comProvider.getListOrgCard(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrgCardEntity>() {
                            @Override
                            public void onCompleted() {
                                if(mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(mView != null) {
                                    mView.setAnimationStatus();
                                    // The error toast is shown only while the view exists. No app
                                    // requests are started on this path.
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.toon.R.string.net_error));
                                }
                            }

                            @Override
                            public void onNext(OrgCardEntity data) {
                                if(mView != null && data != null && mWorkBenchBean != null){
                                    mWorkBenchBean.setTNPOrg(data);
                                    showBasicsInfo(false, "2");
                                    // The company id becomes a String by concatenation. For
                                    // company grids, registered apps are appended and recommended
                                    // apps are inserted at size, giving local, recommended, then
                                    // registered, whichever arrives first.
                                    getAppRecommendList(feedId, "" + data.getComId(), "2","3", size,null);
                                    getAppPluginData(feedId, "" + data.getComId(), "2", "3");
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    /**
     * 获取员工卡的数据
     *
     * @param feedId
     */
    public void getOrgStaffData(final String feedId, final int size) {
        // A successful response stores the staff entity, draws the staff header and starts the
        // staff app chain: getAppPluginData with "6", followed by getAppRecommendList with "3".
        IComProvider companyProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if(companyProvider != null) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider comProvider1 = PublicProviderUtils.getProvider(IComProvider.class);
            if(comProvider1 != null) {
                Subscription subscription = comProvider1.getListStaffCard(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StaffCardEntity>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to the feed held locally by FeedProvider.
                                // showStaffInfo then returns early if no feed has been stored at
                                // all.
                                if(mWorkBenchBean != null){
                                    TNPFeed tnpCardFeed = FeedProvider.getInstance().getFeedById(feedId);
                                    if(tnpCardFeed != null) {
                                        mWorkBenchBean.setmTNPFeed(tnpCardFeed);
                                    }
                                    showBasicsInfo(false, "3");
                                }
                            }

                            @Override
                            public void onNext(StaffCardEntity data) {
                                if (data != null && mWorkBenchBean != null && mView != null) {
                                    mWorkBenchBean.setTNPStaff(data);
                                    showBasicsInfo(false,
                                            "3");
                                    // srcType "3" and pluginType "6" select the staff branch in
                                    // getAppPluginData and then the rebuild branch in
                                    // getAppRecommendList.
                                    getAppPluginData(feedId, "" + data.getComId(),
                                            "3",
                                            "6");
                                }
                            }
                        });

                mSubscriptions.add(subscription);
            }
        }
    }

    /**
     * 根据卡片类型设置头部的基本信息 1为名片 2为公司 3为员工
     * @param cardType
     */
    private void showBasicsInfo(boolean isUpdate, String cardType){
        // Codes other than "1", "2" and "3" draw nothing.
        switch (cardType){
            case "1":
                showCardInfo(isUpdate);
                break;
            case "2":
                showCompanyInfo(isUpdate);
                break;
            case "3":
                showStaffInfo(isUpdate);
                break;
        }
    }

    /**
     * 展示名片基本信息
     */
    public void showCardInfo(boolean isUpdate){
        // Returns early when the presenter has been cleared.
        if(mView == null || mWorkBenchBean == null){
            return;
        }
        CardSFViewBean cardBean = new CardSFViewBean();
        // The network is checked again at display time. Online, only the card result is used: if
        // it is null, nothing is drawn even when a fallback feed is available. Offline, only the
        // feed's avatar, title and subtitle are used.
        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            if(mWorkBenchBean.getmCardResult() == null){
                return;
            }
            cardBean.setAvatar(mWorkBenchBean.getmCardResult().getAvatarId());
            cardBean.setTitle(mWorkBenchBean.getmCardResult().getTitle());
            cardBean.setSubtitle(mWorkBenchBean.getmCardResult().getSubtitle());
            cardBean.setBackground(mWorkBenchBean.getmCardResult().getBackgroundId());
            // A null birthday gives a null age. Otherwise the age from BirthdayUtils is stored as
            // a String.
            if(mWorkBenchBean.getmCardResult().getBirthday() == null){
                cardBean.setCardAge(null);
            }else{
                cardBean.setCardAge(String.valueOf(BirthdayUtils.getAge(mWorkBenchBean.getmCardResult().getBirthday())));
            }
            cardBean.setCardConstellation(BirthdayUtils.getConstellation(mWorkBenchBean.getmCardResult().getBirthday()));
            cardBean.setCardNo(mWorkBenchBean.getmCardResult().getCardNumber());
            cardBean.setCardTable(mWorkBenchBean.getmCardResult().getUserCardSelfIntrolLabelList());
            // Sex code "1" maps to the female label, any other non-null code maps to the male
            // label, and null stays null.
            if(mWorkBenchBean.getmCardResult().getSex() == null){
                cardBean.setCardSex(null);
            }else if(TextUtils.equals("1", mWorkBenchBean.getmCardResult().getSex().toString())){
                cardBean.setCardSex("女");
            }else{
                cardBean.setCardSex("男");
            }
        }else{
            if(mWorkBenchBean.getmTNPFeed() == null){
                return;
            }
            cardBean.setAvatar(mWorkBenchBean.getmTNPFeed().getAvatarId());
            cardBean.setTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            cardBean.setSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
        }
        mView.showCardViewData(cardBean);
    }

    /**
     * 设置员工卡信息
     */
    public void showStaffInfo(boolean isUpdate){
        // Nothing is drawn until a feed has been stored, even if the staff entity already has
        // been. The staff entity, when present, adds the background, card number and contact link.
        if(mView == null || mWorkBenchBean == null || mWorkBenchBean.getmTNPFeed() == null){
            return;
        }
        StaffSFViewBean staffBean = new StaffSFViewBean();

        if(mWorkBenchBean.getmTNPFeed() != null){
            staffBean.setAvatar(mWorkBenchBean.getmTNPFeed().getAvatarId());
            staffBean.setTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            staffBean.setSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
        }
        if(mWorkBenchBean.getTNPStaff() != null){
            staffBean.setBackground(mWorkBenchBean.getTNPStaff().getBackgroundId());
            staffBean.setCardNo(mWorkBenchBean.getTNPStaff().getCardNo());
            staffBean.setCardPhone(mWorkBenchBean.getOtherLink());
            staffBean.setCardEmail(mWorkBenchBean.getOtherLink());
        }

        mView.showStaffViewData(staffBean);
    }

    /**
     * 设置公司卡信息
     */
    public void showCompanyInfo(boolean isUpdate){
        // There is no early return: showCompanyData is always called, and fields stay unset when
        // the feed or the org entity is missing. The view must therefore be non-null when this
        // runs.
        CompanySFViewBean companyBean = new CompanySFViewBean();
        if(mWorkBenchBean != null && mWorkBenchBean.getmTNPFeed() != null){
            companyBean.setAvatar(mWorkBenchBean.getmTNPFeed().getAvatarId());
            companyBean.setTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            companyBean.setSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
        }
        if(mWorkBenchBean != null && mWorkBenchBean.getTNPOrg() != null){
            companyBean.setBackground(mWorkBenchBean.getTNPOrg().getBackgroundId());
            companyBean.setCardNo(mWorkBenchBean.getTNPOrg().getCardNo());
            companyBean.setCardPhone(mWorkBenchBean.getCompanyOtherLink());
            companyBean.setCardEmail(mWorkBenchBean.getCompanyOtherLink());
        }

        mView.showCompanyData(companyBean);
    }

    public void registerRefreshReceiver(){
        // Each event is handled on the main thread. Under RxJava rules, the subscription ends once
        // the error action runs, so later refresh events are no longer received.
        Subscription mSubscription =
                RxBus.getInstance()
                        .toObservable(RefreshSFPageEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RefreshSFPageEvent>() {
                            @Override
                            public void call(RefreshSFPageEvent event) {
                                //接受广播，做个对应更新
                                setRefreshFrameReceive(event);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    ToonLog.log_e("error", throwable.toString());
                                }
                            }
                        });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 收到刷新广播后调用
     * @param event
     */
    private void setRefreshFrameReceive(RefreshSFPageEvent event) {
        // Ignores events once clearData has run.
        if(mView == null || mWorkBenchBean == null ||event == null){
            return;
        }
        int type = event.getRefreshType();
        String visitFeedId = event.getVisitFeedId();
        String beVisitFeedId = event.getBeVisitFeedId();
        //type == 0表示刷新
        if(type == 0 && (!TextUtils.isEmpty(visitFeedId) || !TextUtils.isEmpty(beVisitFeedId))){
            WorkBenchIntentBean bean = new WorkBenchIntentBean();
            bean.setVisitFeedId(visitFeedId);
            bean.setBeVisitFeedId(beVisitFeedId);
            // Reloads the visiting feed with the remembered type and no loading callback. When
            // only beVisitFeedId is set and visitFeedId is null, the reload stops at
            // updateCardData's null check.
            updateCardData(visitFeedId, mViewType, null);
        }
    }

    @Override
    public void clearData() {
        if(mSubscriptions != null){
            // Unsubscribing stops delivery of any request still in flight. After this, every field
            // the other methods use is null, so a later updateCardData call would dereference the
            // null bean. The presenter must be discarded.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        mWorkBenchBean = null;
        mPluginClickListener = null;
        staffPlugin = null;
        showPluginData = null;
    }

    @Override
    public void onDestroyPresenter() {
        // Calling this after clearData is harmless, because the subscription check guards the only
        // dereference.
        clearData();
    }
}
