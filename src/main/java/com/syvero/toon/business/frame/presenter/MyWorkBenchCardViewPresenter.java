/*
 * Presents one workbench card (personal, service, company, staff or certification) by loading its
 * header data and its grid of apps and plugins and pushing both to a child view. updateCardData
 * stores the feed id and view type in mWorkBenchBean and then branches by type. Header data comes
 * from the feed, card-list or organisation services. The grid is built in the shared
 * showPluginData list from local defaults, installed apps and recommended apps. Each request runs
 * on the io scheduler, delivers on the Android main thread and is kept in mSubscription, so
 * clearData can cancel them all; offline, the grid is read back from CardInfoDBMgr, which the
 * online callbacks also write to.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.bean.WorkBenchCardBean;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.business.frame.utils.PluginClickListener;
import com.syvero.toon.business.frame.view.MyWorkBenchChildBaseView;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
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
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * description:我的工作台卡片部
 */
public class MyWorkBenchCardViewPresenter implements MyWorkBenchCardContract.Presenter {

    /**
     * Cast in the constructor to MyWorkBenchChildBaseView, so passing any other IBaseView fails
     * there with ClassCastException. clearData sets it to null, and the filter steps of the app
     * requests then drop responses that arrive afterwards.
     */
    private MyWorkBenchCardContract.View mView;
    /**
     * Holds the current feed id and view type set by updateCardData, plus whatever the callbacks
     * store: card result, feed, organisation or staff entity. The header display methods read only
     * from here, so each loader writes the bean before calling showBasicsInfo.
     */
    private WorkBenchCardBean mWorkBenchBean;
    private PluginClickListener mPluginClickListener;
    private CompositeSubscription mSubscription;
    /**
     * Grid contents for the current card. Each update branch rebuilds it, and the asynchronous
     * callbacks then change it. The same list object is passed to the view and to each
     * PluginClickListener, so the order of insertion here is the order in which items are handed
     * over.
     */
    private List<Object> showPluginData = new ArrayList<>();
    /**
     * Staff plugins split out by FrameUtils.filterDataForPlugin in the staff branch of
     * getAppPluginData. getAppRecommendList appends them when srcType is "3". That call is chained
     * from the same callback, so they are always stored before they are read.
     */
    private List<TNPGetListRegisterAppOutput> staffPlugin = new ArrayList<>();

    public MyWorkBenchCardViewPresenter(IBaseView view) {
        mView = (MyWorkBenchChildBaseView) view;
        mWorkBenchBean = new WorkBenchCardBean();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 加载卡片页数据
     */
    @Override
    public void initCardData(String feedId) {

    }

    /******************************
     * 顶部成就部分功能************************************************
     ******************************/

    /**
     * 动态
     */
    @Override
    public void openShareForMe() {
        // Passes the card's feed id as both arguments of the trends list. The operation log entry
        // is written only when the provider was found and the navigation call was made.
        ITrendsProvider mTrendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (mView != null && mWorkBenchBean != null && mTrendsProvider != null) {
            mTrendsProvider.goToPersonalTrendsList((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), mWorkBenchBean.getFeedId());
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mWorkBenchBean.getFeedId(), "1", "W0023", "", "", "4");
        }
    }

    /**
     * 卡片设置 打开
     *
     * @param index
     */
    @Override
    public void openCardSetting(int index) {
        // index selects the settings screen. 1 and 4 open the card settings with the cached feed,
        // 3 and 5 both open the company card settings for the feed id, and any other value does
        // nothing. Nothing happens at all once clearData has run.
        if (mWorkBenchBean != null && mView != null) {
            switch (index) {
                case 1:
                case 4://跳转到卡片设置
                    ICardProvider mCardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (mCardProvider != null) {
                        mCardProvider.openNewCardSettingActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), mWorkBenchBean.getmTNPFeed());
                    }
                    break;
                case 3://跳转到公司卡设置
                    TNAAOpenActivity.getInstance().openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                case 5://员工卡 跳转到公司卡设置
                    TNAAOpenActivity.getInstance().openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
            }
        }
    }

    /**
     * 编辑头像 修改数据
     * @param url
     */
    @Override
    public void updateCardHeadInfo(String url){
        // Changes only the cached card result, not the view; the new avatar appears the next time
        // showCardInfo reads it. A null url, or no card result yet because the card list has not
        // arrived, leaves everything unchanged.
        if(url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null){
            mWorkBenchBean.getmCardResult().setAvatarId(url);
        }
    }

    /**
     * 编辑背景 修改数据
     * @param url
     */
    @Override
    public void updateCardBackgroundInfo(String url){
        // Same rule as updateCardHeadInfo, applied to the background id.
        if(url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null){
            mWorkBenchBean.getmCardResult().setBackgroundId(url);
        }
    }

    /**
     * 名片预览 公司卡预览 员工卡预览
     */
    @Override
    public void openCardBrief() {
        if (mView != null && mWorkBenchBean != null) {
            // Chooses the preview from the stored view type, not from a parameter. 1 opens the
            // card preview, 3 the company details and 5 the staff details, each for the current
            // feed id. Service (4) and certification (6) cards open nothing.
            switch (mWorkBenchBean.getViewType()) {
                case 1://个人卡 名片预览
                    ICardProvider mNameCardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (mNameCardProvider != null) {
                        mNameCardProvider.openCardPreviewActivity(mView.getContext(), mWorkBenchBean.getFeedId());
                    }
                    break;
                case 3://公司卡 名片预览
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 3);
                    break;
                case 5://员工卡 名片预览
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 3);
                    break;
            }
        }
    }

    /**
     * 名片二维码
     */
    @Override
    public void openQRCode() {
        if (mView != null && mWorkBenchBean != null) {
            // The tracking event is sent before the provider lookup, so it is recorded even when
            // the scanner provider is missing.
            SensorsDataUtils.track("MyQRCodeSee");
            IScannerProvider mProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
            if (mProvider != null) {
                mProvider.openQRCodeActivity(mView.getContext(),mWorkBenchBean.getFeedId(),false);
            }
        }
    }

    /**
     * 设置头像
     */
    @Override
    public void openImageHead() {
        // Needs a loaded card result, so this works only after getListCardInfo has succeeded;
        // otherwise only an info log is written. The card result's feed id fills both feed fields
        // of the bean, and the current avatar id is passed as the starting url.
        if (mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null && mView != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                SettingImageBean mImageBean =new SettingImageBean();
                mImageBean.setFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                mImageBean.setCardFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                mImageBean.setType(0);
                mImageBean.setUrl(mWorkBenchBean.getmCardResult().getAvatarId());
                mImageBean.setUpdate(true);
                cardProvider.openSettingImage((Activity) mView.getContext(), mImageBean, 9992);
            }
        } else {
            ToonLog.log_i("info", "mWorkBenchBean.getmCardResult() is null");
        }
    }

    /**
     * 编辑卡片顶部信息
     */
    @Override
    public void openCardCompile() {
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null) {
            // Precondition: clearData has not run, because mView and mWorkBenchBean are used
            // directly here. The card result passed on may still be null if the card list has not
            // arrived.
            cardProvider.openCardBasicInfoNewActivity((Activity) mView.getContext(), mWorkBenchBean.getmCardResult(), 1001);
        }

    }

    /**
     * 设置背景
     */
    @Override
    public void openImageBackground() {
        // Mirrors openImageHead, but with image type 1 and the current background id as the
        // starting url.
        if (mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null && mView != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                SettingImageBean mImageBean =new SettingImageBean();
                mImageBean.setFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                mImageBean.setCardFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                mImageBean.setType(1);
                mImageBean.setUrl(mWorkBenchBean.getmCardResult().getBackgroundId());
                mImageBean.setUpdate(true);
                cardProvider.openSettingImage((Activity) mView.getContext(), mImageBean, 9993);
            }
        } else {
            ToonLog.log_i("info", "mWorkBenchBean.getmCardResult() is null");
        }
    }

    /******************************
     * 卡片和公司部分 功能起始位置************************************************
     ******************************/

    /**
     * 卡片功能业务分支
     *
     * @param feedId
     * @param viewType
     */
    @Override
    public void updateCardData(String feedId, int viewType, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        // A null feedId is ignored and leaves the bean untouched. Otherwise the id and type are
        // stored first, because the asynchronous callbacks depend on them: getAppRecommendList
        // drops results whose feed id no longer matches, and showBasicsInfo switches on the stored
        // type. Types other than 1, 3, 4, 5 and 6 are stored but load nothing.
        if (feedId != null) {
            mWorkBenchBean.setFeedId(feedId);
            mWorkBenchBean.setViewType(viewType);
            if (1 == viewType) {
                //卡片
                updateCard(feedId, isRef, isUpdateSmallImageView);
            } else if (4 == viewType) {
                //服务
                updateService(feedId, isRef, isUpdateSmallImageView);
            } else if (3 == viewType) {
                //公司卡
                updateCompany(feedId, isRef, isUpdateSmallImageView);
            } else if (5 == viewType) {
                //员工卡
                updateStaff(feedId, isRef, isUpdateSmallImageView);
            } else if (6 == viewType) {
                //认证卡
                updateAuthCard();
            }
        }
    }

    private void updateAuthCard() {
        if (mView != null) {
            ICardProvider authProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (authProvider != null) {
                // Certification cards are filled in synchronously from the card provider, with no
                // network request and no grid data.
                AuthCardInfo authInfo = authProvider.getAllAuthCardInfo(mWorkBenchBean.getFeedId());
                mView.showTitle(authInfo.getCardName());
                mView.showAvatar(null, authInfo.getAvatar());
                mView.showBackground(authInfo.getBkgImg());
                // Sex "1" shows "女", any other non-null value shows "男", and null is passed
                // through as null.
                if (authInfo.getSex() == null) {
                    mView.showAuthSex(null);
                } else {
                    if (TextUtils.equals("1", authInfo.getSex().toString()))
                        mView.showAuthSex("女");
                    else
                        mView.showAuthSex("男");
                }
                try {
                    // Example: "1990-03-07" splits into 1990, 03 and 07 and is shown as year 1990,
                    // month 3, day 7, while "1990-11-25" passes through unchanged. Only one
                    // leading zero is removed. Fewer than three parts shows no birthday. A null
                    // birthday throws inside the try and is caught, which also skips the birthday;
                    // the integral and number below are still shown.
                    String[] births = authInfo.getBirthday().split("-");
                    if(births.length > 2){
                        String year = births[0];
                        String month = births[1];
                        String day = births[2];
                        if(births[1].startsWith("0")){
                            month = births[1].substring(1);
                        }
                        if(births[2].startsWith("0")){
                            day = births[2].substring(1);
                        }
                        mView.showAuthBrith(year,month,day);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mView.showAuthIntegral(""+authInfo.getIntegral());
                mView.showAuthNo(""+authInfo.getToonNo());
            }
        }
    }

    /**
     * 卡片业务
     *
     * @param feedId
     */
    private void updateCard(String feedId, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        if (mView != null) {
            // The grid is rebuilt from scratch. The personal local defaults go first, and their
            // count is later passed as the index at which recommended apps are inserted.
            showPluginData.clear();

            List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "1", null);//缓存中的个人/公司默认数据

            showPluginData.addAll(listLocalCard);

            // The header request runs whether or not the network is up; its error path falls back
            // to the locally held feed.
            getListCardInfo(feedId, isRef, isUpdateSmallImageView);//卡片基本信息

            // Online, two requests fill the grid in whichever order they answer. Example with 4
            // local defaults: if the installed apps arrive first, the list becomes defaults, apps,
            // add icon, and the recommendations are then inserted at index 4, between the defaults
            // and the apps. If the recommendations arrive first, they land at index 4, and the
            // installed apps and the add icon follow them.
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                getAppPluginData(feedId, null, "1", "1");//卡片应用/组件
                getAppRecommendList(feedId, null, "1", "1", listLocalCard.size(), null);//卡片应用
            } else {
                // Offline, the grid is built in one step from the defaults, the filtered installed
                // apps, the native installed apps and a trailing add-icon entry. It is shown
                // directly and showPluginData is not used.
                List<Object> pluginApps = new ArrayList<>();//只刷新本地的默认与整理并集
                pluginApps.addAll(listLocalCard);

                TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);//过滤 已安装应用列表
                List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);//原生 已安装应用列表

                if (mRegisteredApps != null && mRegisteredApps.getList() != null) {
                    pluginApps.addAll(mRegisteredApps.getList());
                }
                if (mApps != null) {
                    pluginApps.addAll(mApps);
                }
                // The add icon is a bare TNPGetListRegisterAppOutput whose app id is
                // FrameConfig.APP_ADD_ID. setFilterData finds this id to tell that a list is
                // already filled.
                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                pluginApps.add(addIcon);
                setAppPluginData(pluginApps, feedId, "1", -3, null);
            }
        }
    }

    /**
     * 服务业务
     *
     * @param feedId
     */
    private void updateService(String feedId, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        if (mView != null) {
            showPluginData.clear();

            // Service cards have no local defaults and no recommendation request. The header comes
            // from the feed, and the grid from the registered apps with source type "103".
            getTNPFeed(feedId, isRef, isUpdateSmallImageView);//Feed 基本信息

            getAppPluginData(feedId, null, "103", "1");//卡片组件
        }
    }

    /**
     * 公司卡业务
     *
     * @param feedId
     */
    private void updateCompany(String feedId, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        if (mView != null) {
            showPluginData.clear();

            // Company defaults use key "2". Their count becomes the insertion index for
            // recommended apps once getOrgInfo has the organisation.
            List<Object> listLocalCompany = LocalPluginUtils.getLocalPluginOrAppList(3, "2", null);//缓存中的公司默认数据

            showPluginData.addAll(listLocalCompany);

            getTNPFeed(feedId, isRef, isUpdateSmallImageView);//Feed 基本信息

            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                // Online, the grid requests wait for the organisation result, because they need
                // the company id it carries.
                getOrgInfo(feedId, listLocalCompany.size());//公司卡 基础信息 应用列表
            } else {
                // Offline order is company defaults, then filtered installed apps, then native
                // installed apps. Unlike the personal card, no add-icon entry is appended.
                List<Object> appOrg = new ArrayList<>();
                TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);//过滤 已安装应用列表
                List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);//原生 已安装应用列表

                appOrg.addAll(listLocalCompany);

                // As in updateCard, getList() is null-checked here, so a stored entry with a
                // null list adds nothing.
                if (mRegisteredApps != null && mRegisteredApps.getList() != null) {
                    appOrg.addAll(mRegisteredApps.getList());
                }

                if (mApps != null) {
                    appOrg.addAll(mApps);
                }
                setAppPluginData(appOrg, feedId, "3", 1, null);
            }
        }
    }

    /**
     * 员工卡业务
     *
     * @param feedId
     */
    private void updateStaff(String feedId, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        if (mView != null) {
            showPluginData.clear();
            // Staff header data comes from the feed. The online grid is loaded through
            // getOrgStaffData, which first needs the company id from the staff entity.
            getTNPFeed(feedId, isRef, isUpdateSmallImageView);
            //请求员工卡信息 判断网络结果和取消loadding
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                getOrgStaffData(feedId, 0);//员工卡 基础信息  应用列表
            } else {
                // Offline, two lists are shown one after the other. The first is the staff
                // defaults followed by the native installed apps, which are appended to the list
                // returned by LocalPluginUtils itself. The second is the filtered installed apps,
                // then the add-icon entry, then the organisation's third-party apps.
                List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "3", null);//缓存中的员工卡默认数据
                List<Object> showPluginAppForStaff = new ArrayList<>();

                TNPToonAppListOutput mRegisteredApps = CardInfoDBMgr.getInstance().getData2(feedId);//过滤 所有已安装应用列表
                List<TNPGetListRegisterAppOutput> mRegisteredAppsForStaff = CardInfoDBMgr.getInstance().getRegisteredAppsForStaff(feedId);//组织的三方 已安装应用列表
                List<TNPGetListRegisterAppOutput> mApps = CardInfoDBMgr.getInstance().getRegisteredApps(feedId);//原生 已安装应用列表

                if (mApps != null) {
                    listLocalCard.addAll(mApps);
                }

                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                addIcon.setAppId(FrameConfig.APP_ADD_ID);

                if (mRegisteredApps != null && mRegisteredApps.getList() != null) {
                    showPluginAppForStaff.addAll(mRegisteredApps.getList());
                }

                showPluginAppForStaff.add(addIcon);

                if (mRegisteredAppsForStaff != null) {
                    showPluginAppForStaff.addAll(mRegisteredAppsForStaff);
                }

                setAppPluginData(listLocalCard, feedId, "6", 3, null);
                setAppPluginData(showPluginAppForStaff, feedId, "6", 0, null);
            }
        }

    }

    /******************************
     * 卡片功能部分************************************************
     ******************************/

    /***************** 个人卡 应用/组件 start *******************/

    /**
     * 应用
     */
    @Override
    public void getAppPluginData(String feedId, String orgFeedId, final String srcType, final String pluginType) {
        // Any pluginType other than "6" loads the registered-app list for the feed, and for the
        // organisation if one is given. "6" is the staff path: it queries the company's staff apps
        // instead and passes the result on to getAppRecommendList.
        if (!TextUtils.equals("6", pluginType)) {
            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (mProvider != null) {
                Subscription subscribe = mProvider.getRegisteredAppList(feedId, orgFeedId, 0, null)
                        .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                            @Override
                            public Boolean call(List<TNPGetListRegisterAppOutput> list) {
                                // Drops the result when clearData has already set the view to
                                // null, so onNext does not run. onCompleted still arrives and
                                // checks the view itself.
                                return mView != null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the list is first reset if it already holds an add
                                // icon, then shown with an add icon appended. The user still sees
                                // the defaults and whatever earlier responses added.
                                setFilterData();
                                if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                mView.showAppPluginData(showPluginData, new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId));
                                mView.setAnimationStatus();
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> result) {
                                // Resetting first stops a repeated load from duplicating entries.
                                // A list that already contains the add icon goes back to the
                                // personal defaults before the new apps and a fresh add icon are
                                // appended.
                                setFilterData();
                                //更新信息
                                CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, result, null, null, null);
                                showPluginData.addAll(result);

                                // Company cards arrive here with srcType "2" and pluginType "3"
                                // and get no add icon. Personal and service cards get one at the
                                // end.
                                if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                mView.showAppPluginData(showPluginData, new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId));
                            }
                        });
                mSubscription.add(subscribe);
            }
        } else {
            TNPListStaffRegisterAppInput input = new TNPListStaffRegisterAppInput();
            input.setCompanyId(orgFeedId);
            input.setStaffFeedId(feedId);
            // Page 1 with a page size of 9999 requests all staff apps in a single page.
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
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> data) {
                                // filterDataForPlugin splits the response into two parts. The
                                // staff plugins are kept in staffPlugin, and the organisation apps
                                // for staff are appended after the staff defaults. A null result
                                // adds nothing, and onCompleted then stops the animation.
                                WorkBenchStaffAppBean mStaffData = FrameUtils.filterDataForPlugin(data);
                                if (mStaffData != null) {//接口可能返回空 就取消动画即可
                                    staffPlugin.clear();
                                    staffPlugin = mStaffData.getStaffAppPlugin();
                                    //员工应用是否含有默认组织应用
                                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "3", null);//缓存中的员工卡默认数据
                                    listLocalCard.addAll(mStaffData.getOrgForStaffAppPlugin());
                                    // Chained here so that staffPlugin is set before the
                                    // recommendation callback reads it. srcType "3" makes that
                                    // callback rebuild the whole list rather than insert into it.
                                    getAppRecommendList(feedId, orgFeedId, "3", "6", 0, listLocalCard);//应用 过滤
                                }
                            }
                        });
                mSubscription.add(subscribe);
            }
        }

    }

    //查看是否有应用增删
    public void setFilterData() {
        // Scans for the add-icon entry. Finding one means an earlier response already completed
        // the list, so the list is replaced by the personal defaults (key "1", whatever the card
        // type) and the scan stops. With no add icon the list is left as it is, for example when
        // the recommendations arrived first.
        for (int i = 0; i < showPluginData.size(); i++) {
            if (showPluginData.get(i) instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput appOut = (TNPGetListRegisterAppOutput) showPluginData.get(i);
                if (FrameConfig.APP_ADD_ID.longValue() == appOut.getAppId()) {
                    showPluginData.clear();
                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "1", null);//缓存中的个人/公司默认数据
                    showPluginData.addAll(listLocalCard);
                    return;
                }
            }
        }
    }

    /**
     * 个人卡应用列表业务
     *
     * @param feedId       名片id或者是 公司卡 组织id
     * @param orgFeedId    公司内id
     * @param srcType      在什么场景下
     * @param pluginType   展示的是什么 组件或者是应用（卡片，公司卡，好友，员工卡）
     * @param size         应用列表插入到展示数据中的位置
     */
    @Override
    public void getAppRecommendList(String feedId, String orgFeedId, final String srcType, final String pluginType, final int size, final List<Object> listLocalCard) {
        IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (mProvider != null) {
            TNPGetListToonAppInput input = new TNPGetListToonAppInput();
            input.setFeedId(feedId);
            // Uses mView before the request starts, so this must be called while the view is still
            // set.
            Subscription subscribe = mProvider.getListToonApp(mView.getContext(), input)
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
                            if (mView != null) {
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

                            //更新信息
                            CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, null, tnpToonAppListOutputs, null, null);
                            // Drops the response if the presenter was cleared, or if
                            // updateCardData has since switched to another feed id. This keeps it
                            // out of the new card's grid.
                            if (mWorkBenchBean == null || !TextUtils.equals(feedId, mWorkBenchBean.getFeedId())) {
                                return;
                            }

                            // Staff flow: the list is rebuilt as staff defaults plus organisation
                            // apps, then recommended apps, then staffPlugin, then the add icon. It
                            // is shown through setAppPluginData.
                            if (TextUtils.equals("3", srcType)) {
                                showPluginData.clear();
                                showPluginData.addAll(0, listLocalCard);
                                showPluginData.addAll(list);
                                showPluginData.addAll(staffPlugin);
                                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                showPluginData.add(addIcon);
                                setAppPluginData(showPluginData, feedId, pluginType, 0, orgFeedId);
                            } else {
                                // Other flows insert the recommendations at index size, right
                                // after the local defaults. size must not exceed the list's
                                // current length, or List.addAll throws IndexOutOfBoundsException.
                                showPluginData.addAll(size, list);
                                mView.showAppPluginData(showPluginData, new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId));
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * Shows a prepared list in one step and stops the loading animation. The listener gets the
     * same list and pluginType, so clicks resolve against the items that were handed over.
     */
    private void setAppPluginData(List<?> pluginAndAppList, String feedId, String pluginType, int type, String orgFeedId) {
        PluginClickListener mClickListener = new PluginClickListener((Activity) mView.getContext(), pluginAndAppList, pluginType, "3", feedId, feedId, orgFeedId);
        mView.showAppPluginData(pluginAndAppList, mClickListener);
        mView.setAnimationStatus();
    }

    /**
     * 个人卡设置添加适配器
     *
     * @param plugins  包含能展示成view的数据
     * @param isChange 是否支持长按移动（来源判断）
     */
    @Override
    public MyFrameAppPluginAdapter showAppPluginData(List<?> plugins, boolean isChange) {

        // Builds a new adapter on each call; the presenter keeps no reference to it.
        return new MyFrameAppPluginAdapter(mView.getContext(), plugins, null, 3, isChange);
    }
    /***************** 个人卡 应用/组件 end *******************/

    /******************************
     * 卡片刷新业务************************************************
     ******************************/
    @Override
    public void refresh(WorkBenchIntentBean bean) {
        // Only a refresh for the user's own card reloads anything, through the view's
        // updatePageData with the current view type; the callback hides the header view once
        // loading ends. Other cards, a null bean or a null visited id do nothing.
        if (bean != null) {
            String visit_feed_id = bean.getVisitFeedId();
            String be_visit_feed_id = bean.getBeVisitFeedId();
            if (be_visit_feed_id != null) {
                //判断是否是自己的名片需要刷新
                boolean isMine = BasicProvider.getInstance().isMyCard(be_visit_feed_id);
                if (isMine) {
                    mView.updatePageData(be_visit_feed_id, mWorkBenchBean.getViewType(), new WorkbenchDismissCallBack() {
                        @Override
                        public void setDismissLoading() {
                            if (mView != null) {
                                mView.showHeadViewHide();
                            }
                        }
                    }, true);
                }
            }

        }
    }

    /**
     * 加载feed信息
     * @param feedId
     * @param isRef 是否需要回调接口
     */
    private void getTNPFeed(String feedId, final WorkbenchDismissCallBack isRef, final boolean isUpdateSmallImageView) {
        IFeedProvider mProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (mProvider != null) {
            // There is no view filter on this request; the callbacks check mView themselves.
            Subscription subscription = mProvider.obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        // An Rx stream ends with either onCompleted or onError, never both, so
                        // isRef.setDismissLoading runs once per request either way. In onError it
                        // runs even when the view is gone.
                        @Override
                        public void onCompleted() {
                            if (mView != null && isRef != null) {
                                isRef.setDismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isRef != null) {
                                isRef.setDismissLoading();
                            }

                            if (mView != null) {
                                // On error, the feed held locally by FeedProvider is shown
                                // instead, and the small avatar is always refreshed. With no local
                                // feed, the header stays as it was.
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if (feed != null && mWorkBenchBean != null) {
                                    mWorkBenchBean.setmTNPFeed(feed);
                                    showBasicsInfo(true);
                                }
                            }

                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (mView != null && tnpFeed != null) {
                                if (mWorkBenchBean != null) {
                                    mWorkBenchBean.setmTNPFeed(tnpFeed);
                                    if (!TextUtils.isEmpty(tnpFeed.getTag())) {
                                    }
                                    // isUpdateSmallImageView decides whether the small avatar is
                                    // refreshed as well.
                                    showBasicsInfo(isUpdateSmallImageView);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 卡片的一些默认信息以及公司id（公司卡需要）
     *
     * @param feedId 名片id
     */
    private void getListCardInfo(String feedId, final WorkbenchDismissCallBack back, final boolean isUpdateSmallImageView) {
        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (provider != null) {
            Subscription subscription = provider.getListCard(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TNPGetListCardResult>>() {
                        @Override
                        public void onCompleted() {
                            // Dismisses the loading state on completion even when the view is
                            // gone.
                            if (back != null) {
                                back.setDismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (back != null) {
                                back.setDismissLoading();
                            }

                            if (mView != null) {
                                // The fallback stores the local feed, but showCardInfo reads the
                                // feed only when the network is unavailable. With the network up,
                                // the header therefore changes only once a card result exists.
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if (feed != null && mWorkBenchBean != null) {
                                    mWorkBenchBean.setmTNPFeed(feed);
                                    showBasicsInfo(isUpdateSmallImageView);
                                }
                            }

                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> tnpGetListCardResults) {
                            if (mView != null && tnpGetListCardResults != null && mWorkBenchBean != null) {
                                    if (mWorkBenchBean != null) {
                                        // Only the first card result is kept; the rest of the list
                                        // is ignored.
                                        mWorkBenchBean.setmCardResult(tnpGetListCardResults.get(0));
                                        showBasicsInfo(isUpdateSmallImageView);
                                    }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }

    }

    /******************************
     * 组织部分功能************************************************
     ******************************/

    /**
     * 公司卡的统一数据（组织信息）
     */
    public void getOrgInfo(final String feedId, final int size) {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider orgProvider = PublicProviderUtils.getProvider(IComProvider.class);
            if (orgProvider != null) {
                // The company header extras and both grid requests wait for this result, because
                // the grid requests need the company id it carries.
                Subscription subscription = orgProvider.getListOrgCard(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.setAnimationStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.setAnimationStatus();
                            // On failure the animation stops and a network-error toast appears; no
                            // fallback data is loaded.
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.toon.R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        if (mView != null && data != null && mWorkBenchBean != null) {
                            mWorkBenchBean.setTNPOrg(data);
                            //数据整理完
                            mView.showBackground(data.getBackgroundId());
                            mView.showCardNo(data.getCardNo());
                            // Phone and email are both given the same getCompanyOtherLink value.
                            mView.showCardPhone(mWorkBenchBean.getCompanyOtherLink());
                            mView.showCardEmail(mWorkBenchBean.getCompanyOtherLink());
                            // The header is shown without refreshing the small avatar. The company
                            // id, turned into a string, becomes orgFeedId for both grid requests,
                            // and size keeps the recommendations after the company defaults.
                            showBasicsInfo(false);
                            getAppRecommendList(feedId, data.getComId() + "", "2", "3", size, null);//过滤 安装应用列表
                            getAppPluginData(feedId, data.getComId() + "", "2", "3");//卡片应用/组件 过滤 安装组件列表
                        }
                    }
                });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * 员工卡的统一数据
     */
    public void getOrgStaffData(final String feedId, final int size) {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider orgProvider = PublicProviderUtils.getProvider(IComProvider.class);
            if (orgProvider != null) {
                Subscription subscription = orgProvider.getListStaffCard(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.setAnimationStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //数据失败时使用本地feed信息
                        if (mWorkBenchBean != null) {
                            // Falls back to the locally held feed. showBasicsInfo runs even when
                            // none is found, and then shows whatever feed the bean already had.
                            TNPFeed tnpCardFeed = FeedProvider.getInstance().getFeedById(feedId);
                            if (tnpCardFeed != null) {
                                mWorkBenchBean.setmTNPFeed(tnpCardFeed);
                            }
                            showBasicsInfo(false);
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        if (data != null && mWorkBenchBean != null && mView != null) {
                            mWorkBenchBean.setTNPStaff(data);
                            mView.showBackground(data.getBackgroundId());
                            mView.showCardNo(data.getCardNo());
                            mView.showCardPhone(mWorkBenchBean.getOtherLink());
                            mView.showCardEmail(mWorkBenchBean.getOtherLink());
                            // pluginType "6" routes to the staff branch of getAppPluginData, with
                            // the company id as orgFeedId. The staff header itself comes from
                            // getTNPFeed, not from this entity.
                            getAppPluginData(feedId, data.getComId() + "", "3", "6");
                        }
                    }
                });
                mSubscription.add(subscription);
            }
        }
    }

    /******************************
     * 数据清理及其他***********************************
     ******************************/

    private void showBasicsInfo(boolean isUpdate) {
        // Dispatches on the stored view type. 1 and 4 share showCardInfo. 3 and 5 raise the shared
        // static WorkBenchSettingConfig.IS_REFRESH_CHOICE_DATA flag before showing. Type 6 and any
        // other type show nothing here. The bean is read without a check, so every caller checks
        // it first.
        switch (mWorkBenchBean.getViewType()) {
            case 1://个人卡信息加载回来
                showCardInfo(isUpdate);
                break;
            case 3://公司卡信息加载回来
                WorkBenchSettingConfig.IS_REFRESH_CHOICE_DATA = true;
                showCompanyInfo(isUpdate);
                break;
            case 4://服务信息加载回来
                showCardInfo(isUpdate);
                break;
            case 5://员工卡信息加载回来
                WorkBenchSettingConfig.IS_REFRESH_CHOICE_DATA = true;
                showStaffInfo(isUpdate);
                break;
        }
    }

    public void showCardInfo(boolean isUpdate) {
        if (mView != null && mWorkBenchBean != null) {
            // The source depends on the network state at display time, not on which request
            // answered. Online, only the card result is used; offline, only the feed's avatar,
            // title and subtitle.
            boolean networkAvailable = NetWorkUtils.isNetworkAvailable(mView.getContext());
            if (networkAvailable) {
                if (mWorkBenchBean.getmCardResult() != null) {
                    //数据有点乱 先把数据都给了 显示由底层view去控制
                    mView.showAvatar(mWorkBenchBean.getmCardResult().getFeedId(), mWorkBenchBean.getmCardResult().getAvatarId());
                    mView.showTitle(mWorkBenchBean.getmCardResult().getTitle());
                    mView.showSubtitle(mWorkBenchBean.getmCardResult().getSubtitle());
                    mView.showBackground(mWorkBenchBean.getmCardResult().getBackgroundId());
                    // A null birthday shows no age. Otherwise BirthdayUtils.getAge computes the
                    // age, which is shown as text.
                    if (mWorkBenchBean.getmCardResult().getBirthday() == null) {
                        mView.showCardAge(null);
                    } else {
                        mView.showCardAge(String.valueOf(BirthdayUtils.getAge(mWorkBenchBean.getmCardResult().getBirthday())));
                    }

                    mView.showCardConstellation(BirthdayUtils.getConstellation(mWorkBenchBean.getmCardResult().getBirthday()));
                    mView.showCardNo(mWorkBenchBean.getmCardResult().getCardNumber());
                    mView.showCardTable(mWorkBenchBean.getmCardResult().getUserCardSelfIntrolLabelList());
                    if (mWorkBenchBean.getmCardResult().getSex() == null) {
                        mView.showCardSex(null);
                    } else {
                        // Same sex mapping as the certification card: "1" shows "女", and any other
                        // value shows "男".
                        if (TextUtils.equals("1", mWorkBenchBean.getmCardResult().getSex().toString()))
                            mView.showCardSex("女");
                        else
                            mView.showCardSex("男");

                    }

                    //按需刷新小头像
                    if (isUpdate) {
                        mView.showSmallImageView(mWorkBenchBean.getmCardResult().getFeedId(), mWorkBenchBean.getmCardResult().getAvatarId());
                    }
                }
            } else {
                if (mWorkBenchBean.getmTNPFeed() != null) {
                    mView.showAvatar(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
                    mView.showTitle(mWorkBenchBean.getmTNPFeed().getTitle());
                    mView.showSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
                }
            }
        }
    }

    /**
     * 员工卡详情
     *
     * @param isUpdate
     */
    public void showStaffInfo(boolean isUpdate) {
        // Company and staff headers both come only from the feed, so they show nothing until
        // getTNPFeed or a fallback has stored one.
        if (mView != null && mWorkBenchBean != null && mWorkBenchBean.getmTNPFeed() != null) {
            mView.showAvatar(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            mView.showTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            mView.showSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
            //按需刷新小头像
            if (isUpdate) {
                mView.showSmallImageView(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            }
        }
    }

    /**
     * 公司卡 详情基本信息
     *
     * @param isUpdate
     */
    public void showCompanyInfo(boolean isUpdate) {
        if (mView != null && mWorkBenchBean != null && mWorkBenchBean.getmTNPFeed() != null) {
            mView.showAvatar(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            mView.showTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            mView.showSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
            //按需刷新小头像
            if (isUpdate) {
                mView.showSmallImageView(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            }
        }
    }

    /**
     * 清理数据
     */
    @Override
    public void clearData() {
        // Unsubscribing the composite cancels every pending request, so no callback fires
        // afterwards, and all state is then set to null. The presenter cannot be reused after
        // this: later loads would add to a null mSubscription.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mWorkBenchBean = null;
        mPluginClickListener = null;
        staffPlugin = null;
        showPluginData = null;
    }


    /**
     * 销毁
     */
    @Override
    public void onDestroyPresenter() {

    }
}
