/*
 * Drives a staff card page. It works out how the visitor relates to the viewed staff feed, fetches
 * the feed, card, plugins, recommended apps, company and trends, and pushes each piece to the view
 * as it arrives. Every result lands in one shared StaffFrameBean, and successful pieces are also
 * handed to SavedatatolocalPresenter under "basic_..." keys, while failures are recorded under the
 * same keys. With no network, the same dispose methods are fed from FrameInfoDBMgr instead, so
 * cached and live data take one display path. The staff card must arrive first, because the
 * plugin, recommendation and company requests are started from its handler; RxBus intents trigger
 * reloads and title refreshes, and onDestroyPresenter cancels Rx work and drops the view.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.bean.StaffFrameBean;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.frame.contract.StaffFrameContract;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.business.myfocusandshare.bean.MyCircleRssItem;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.company.TNPGetOrgByComIdInput;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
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

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements both the page presenter contract and the FramePublicContract callback, through which
 * FrameOpenPresenter hands back the feed requested in getCardData via obtainFeed(status, ...).
 */
public class NewStaffFramePresenter implements StaffFrameContract.Presenter,FramePublicContract.CallBack {
    /**
     * Single state holder for the page: ids, aspect, enter type, card, apps, recommendations and
     * company data. Every show and open method reads from it, and it is null after
     * onDestroyPresenter, which several callbacks test for.
     */
    private StaffFrameBean staffFrameBean;
    private StaffFrameContract.View mView;
    /**
     * Collects the RxBus and Rx request subscriptions so onDestroyPresenter can cancel them
     * together. ToonModelListener requests are not tracked here, so their callbacks guard on mView
     * being null instead.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Copy of the viewed staff's feed id, assigned at the end of loadData and passed to
     * showViewByAspect.
     */
    private String feedId;
    /**
     * Two-phase latch for showApps: the registered-app path and the recommendation path each call
     * showApps once per result. The first call only flips this to true; the second draws the list
     * and resets it to false.
     */
    private  boolean appsIsLoadComplete;
    /**
     * Re-entry guard for onRightIconClick.
     */
    private boolean isClickable = true;

    private static final int BLACK_LIST_STATUS = 1;
    /**
     * Starts with an empty bean and subscription set; loadData fills the bean and registerReceiver
     * adds the RxBus listeners.
     */
    public NewStaffFramePresenter(StaffFrameContract.View view) {
        mView = view;
        staffFrameBean = new StaffFrameBean();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * register a receiver, can receive info when remark a staff name.
     */
    public void registerReceiver() {
        // Refresh listener: accepts only intents that carry extras and the "broadcast_refresh"
        // action, then reloads the whole page. openAppOrLink sends this same intent, so opening an
        // unread plugin reloads this page through here.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null || intent.getExtras() == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Drops intents delivered after onDestroyPresenter has nulled the view and
                        // bean.
                        if (mView == null || staffFrameBean == null) {
                            return;
                        }
                        if (intent != null && intent.getExtras() != null) {
                            // A visitFeedId extra switches the visitor identity. If a
                            // beVisitFeedId extra is also present it must equal the current one,
                            // otherwise the intent is meant for another page. Example: current
                            // beVisit "B"; an intent carrying "A"/"C" returns here, while one
                            // carrying only visitFeedId "A" reloads "B" as seen by "A".
                            if (intent.getExtras().getString("visitFeedId") != null) {
                                if (intent.getExtras().getString("beVisitFeedId") != null) {
                                    //如果需要刷新的beVisitFeedId和当前的相同就刷新
                                    if (!TextUtils.equals(staffFrameBean.getBeVisitFeedId(), intent.getExtras().getString("beVisitFeedId")))
                                        return;
                                }
                                staffFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
                            }
                        }
                        // The reload uses the ids now in the bean, so an intent with extras but no
                        // visitFeedId simply refreshes the same pair.
                        mView.setFeedId(staffFrameBean.getVisitFeedId());
                        loadData(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
                        mView.hideHead();
                    }
                }, new Action1<Throwable>() {
                    // The empty error action stops RxJava from rethrowing a stream error as
                    // OnErrorNotImplementedException; the subscription just ends.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(mSubscription);

        //刷新好友备注的通知.
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                // Unlike the refresh filter, this one does not require extras; the action alone
                // decides.
                if (intent == null) {
                    return false;
                } else if (TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh")) {
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                // A remark change only re-runs getTitle over the stored card title; no data is
                // reloaded.
                if (mView != null) {
                    mView.showTitle(getTitle(staffFrameBean.getTitle()));
                }
            }
        });
        mSubscriptions.add(remarkSubscription);
    }

    public void skipToQRcodePage() {
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        if (null != scannerProvider) {
            // Passes the visited feed id first and the visitor's feed id second.
            scannerProvider.openQRCodeActivity(mView.getContext(), staffFrameBean.getBeVisitFeedId(), staffFrameBean.getVisitFeedId());
        }
    }


    @Override
    public void loadData(String visitFeedId, String beVisitFeedId) {
        int aspect;
        //正向关系
        aspect = BasicProvider.getInstance().getAspect(visitFeedId, beVisitFeedId);
        // -1 means BasicProvider reports no relation for the pair. The contact provider then
        // decides: 2 when it reports the two feeds as colleagues, 1 otherwise. If that provider is
        // absent, -1 is passed on unchanged.
        if (aspect == -1) {
            IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
            if (provider != null) {
                if (provider.isColleague(visitFeedId, beVisitFeedId)) {
                    aspect = 2;
                } else {
                    aspect = 1;
                }
            }
        }
        getCardData(visitFeedId, beVisitFeedId, aspect);
        // getCardData has already stored beVisitFeedId in the bean, so feedId ends up equal to the
        // parameter.
        if(staffFrameBean!=null){
            this.feedId=staffFrameBean.getBeVisitFeedId();
        }
    }
    private void getCardData(String visitFeedId, String beVisitFeedId, int aspect){
        // Network state is read once per load and picks the whole path: local database only, or
        // live requests.
        boolean isnetwork=NetWorkUtils.isNetworkAvailable(mView.getContext());
        // Ids, aspect and enter type are stored before any request because every callback and
        // native loader reads them back from the bean rather than from parameters.
        staffFrameBean.setVisitFeedId(visitFeedId);
        staffFrameBean.setBeVisitFeedId(beVisitFeedId);
        staffFrameBean.setAspect(aspect);
        staffFrameBean.setEnterType(FeedUtils.getEnterType(beVisitFeedId));
        mView.showLoadingDialog(true);
        // Offline path returns early; getDatafromNative dismisses the loading dialog itself.
        if(!isnetwork) {
            getDatafromNative();
            return;
        }
        //TAB 主页请求名片
        FrameOpenPresenter.getInstance().obtainFeed(staffFrameBean.getBeVisitFeedId(),this);
        // The feed result comes back through obtainFeed(status, ...). The staff card request is
        // the one whose success later starts the plugin, recommendation and company requests.
        getStaffCard(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        //TAB 动态请求
        getDynamic(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
    }
    /**
     * 获取我/他的插件列表
     *
     * @param beVisitFeedId
     * @param aspect
     */
    private void getRegisteredAppList(final String beVisitFeedId, final int aspect, String comId) {
        // Reached only from getCardBaseInfodispose, since comId comes from the card just stored in
        // the bean.
        TNPListStaffRegisterAppInput input = new TNPListStaffRegisterAppInput();
        input.setStaffFeedId(beVisitFeedId);
        input.setCompanyId(comId);
        final IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (mProvider != null) {
            mProvider.getListCompanyStaffRegisteredApp(input, new ToonModelListener<List<TNPGetListRegisterAppOutput>>() {
                @Override
                public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                    getRegisteredAppListdispose(data,aspect);
                }
                @Override
                public void onFail(int code) {
                    // A failure still counts as one of the two showApps calls, so the
                    // recommendation result can still draw the list. It also dismisses the dialog
                    // and records a "basic_appinfo" failure.
                    if(mView!=null){
                        showApps( aspect);
                        mView.dismissLoadingDialog();
                        SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_appinfo",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                    }
                }
            });
        }
    }

    private void getRecommend(final String beVisitFeedId, final int aspect) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            TNPGetListToonAppInput input = new TNPGetListToonAppInput();
            input.setFeedId(beVisitFeedId);
            // Results are dropped once mView is null after destroy, before they reach the main
            // thread.
            Subscription subscribe = provider.getListToonApp(input).filter(new Func1<TNPToonAppListOutput, Boolean>() {
                @Override
                public Boolean call(TNPToonAppListOutput tnpToonAppListOutput) {
                    if (mView == null) {
                        return false;
                    }
                    return true;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPToonAppListOutput>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error also counts toward the showApps latch, then is recorded as a
                    // "basic_recommendinfo" failure.
                    showApps( aspect);
                    SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_recommendinfo",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                }

                @Override
                public void onNext(TNPToonAppListOutput tnpToonAppListOutput) {
                 getRecommenddispose(tnpToonAppListOutput, aspect);
                }

            });
            // Tracked so onDestroyPresenter cancels a pending request.
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * Draws only on every second call. Example: registered apps arrive (latch false to true,
     * nothing drawn), then recommendations arrive (latch true, both drawn, latch back to false).
     */
    private void showApps(int aspect) {
        if (appsIsLoadComplete) {
            mView.showPluginAndApp(staffFrameBean.getShowApps(aspect), aspect);
            appsIsLoadComplete = false;
        }else{
            appsIsLoadComplete = true;
        }
    }

    /**
     * 请求员工名片
     */

    private void getStaffCard(final String beVisitFeedId, final int aspect) {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
            form.setFeedIdStr(beVisitFeedId);
            // Success stores and renders the card and starts the dependent requests. Failure falls
            // back to the card cached in FrameInfoDBMgr for the same feed and aspect, which either
            // renders that card or shows the no-connection view.
            comProvider.getListStaffCard(form, new ToonModelListener<StaffCardEntity>() {
                @Override
                public void onSuccess(MetaBean meta, StaffCardEntity data) {
                    getCardBaseInfodispose(data,beVisitFeedId,aspect);
                }

                @Override
                public void onFail(int code) {
                    if(mView!=null) {
                        getCardBaseInfoNative(beVisitFeedId, aspect);
                        mView.dismissLoadingDialog();
                        SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_StaffCard",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                    }
                }
            });
        }
    }

    /**
     * 根据公司ID获取公司名片，找到公司的feedid
     */

    private void getCompanyInfo(String companyId) {
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        if (provider != null) {
            TNPGetOrgByComIdInput form = new TNPGetOrgByComIdInput();
            form.setComId(companyId);
            provider.getListOrgByComId(form, new ToonModelListener<List<OrgCardEntity>>() {
                @Override
                public void onSuccess(MetaBean meta, List<OrgCardEntity> data) {
                    // A missing or empty list, or a destroyed view, ends the chain without
                    // recording a failure.
                    if (data == null || data.isEmpty() || mView == null) {
                        return;
                    }
                    // Only the first org card is used; its feed id is resolved through
                    // FeedProvider into the company feed that getCompanyInfodispose stores and
                    // shows.
                    final OrgCardEntity orgCardEntity = data.get(0);
                    if (orgCardEntity != null) {
                      FeedProvider.getInstance().obtainFeed(orgCardEntity.getFeedId(), new ModelListener<TNPFeed>() {
                          @Override
                          public void onSuccess(TNPFeed result) {
                              getCompanyInfodispose(result);
                          }

                          @Override
                          public void onFail(int errorCode, String errorStr) {
                              // Both failure points record under "basic_CompanyInfo"; the null
                              // check covers a callback arriving after destroy.
                              if (staffFrameBean != null)
                                  SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_CompanyInfo",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                          }
                      });
                    }
                }

                @Override
                public void onFail(int code) {
                    if (staffFrameBean != null)
                        SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_CompanyInfo",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                }
            });
        }
    }

    // 获取该站点可显示的分享列表
    private void getDynamic(String VisitFeedId, String beVisitFeedId) {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            Subscription subscribe = provider.getTrendsUrlListForFrame(VisitFeedId, beVisitFeedId).filter(new Func1<TrendsForFrameBean, Boolean>() {
                @Override
                public Boolean call(TrendsForFrameBean tffb) {
                    // Null results are filtered out, so on this path showDynamic only receives
                    // non-null data.
                    if(tffb!=null){
                        return true;
                    }else{
                        return false;
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendsForFrameBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Records a "basic_dynamic" failure; no view update happens on error.
                    SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_dynamic", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                }

                @Override
                public void onNext(TrendsForFrameBean result) {
                      getdynamicdispose(result);
                }
            });
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * Needs the staff card entity in the bean, as getCardBaseInfodispose stores it just before
     * calling here. It ends by dismissing the loading dialog.
     */
    private void showStaffBaseInfo() {

        // 姓名
        mView.showTitle(getTitle(staffFrameBean.getTitle()));
        /*显示头像,名片别信息*/
        mView.showAvatar(staffFrameBean.getAvatarId());
        mView.showSmallAvatar(staffFrameBean.getAvatarId());
        /* 其他信息 */
        mView.showOtherLink(staffFrameBean.getOtherLink());

        mView.showBackground(staffFrameBean.getBackgroundId());
        // 工号
        mView.showCardNo(staffFrameBean.getCardNumber());
        // 电话
        mView.showPhone(staffFrameBean.getOtherLink().get(77));
        //邮箱
        mView.showMail(staffFrameBean.getOtherLink().get(78));

        // Aspect 1 passes true to showViewByAspect and also shows the other-info section; any
        // other aspect, 2 and -1 included, passes false.
        if (staffFrameBean.getAspect() == 1) {
            mView.showViewByAspect(true, staffFrameBean.getExchangeMode(),feedId);
            mView.showStaffOtherInfo(staffFrameBean.getOtherInfo());
        } else {
            mView.showViewByAspect(false, staffFrameBean.getExchangeMode(),feedId);
        }
        // The staff info block is switched on by whichever field below is present; when none is,
        // showStaffInfo(true) is not called. Both birthday checks read the same field, one for
        // age, one for constellation.
        if (!TextUtils.isEmpty(staffFrameBean.getStaffCardEntity().getBirthday())) {
            mView.showStaffInfo(true);
            mView.showAge("" + BirthdayUtils.getAge((staffFrameBean.getStaffCardEntity().getBirthday())));
        }
        if (!TextUtils.isEmpty(staffFrameBean.getStaffCardEntity().getBirthday())) {
            mView.showStaffInfo(true);
            mView.showConstellation(BirthdayUtils.getConstellation(staffFrameBean.getStaffCardEntity().getBirthday()));
        }
        // Sex 0 shows 男 and 1 shows 女; any other value skips the row.
        if (staffFrameBean.getStaffCardEntity().getSex() == 0 || staffFrameBean.getStaffCardEntity().getSex() == 1) {
            mView.showStaffInfo(true);
            mView.showSex(staffFrameBean.getStaffCardEntity().getSex() == 0 ? "男" : "女");
        }
        // Years of work come from the join date through BirthdayUtils.getWorkDay.
        if (!TextUtils.isEmpty(staffFrameBean.getStaffCardEntity().getJoinDate())) {
            mView.showStaffInfo(true);
            mView.showYearswork("" + BirthdayUtils.getWorkDay((staffFrameBean.getStaffCardEntity().getJoinDate())));        }
        if (!TextUtils.isEmpty(staffFrameBean.getStaffCardEntity().getHonor())) {
            mView.showStaffInfo(true);
            mView.showHonor(staffFrameBean.getStaffCardEntity().getHonor());
        }
        if (!TextUtils.isEmpty(staffFrameBean.getStaffCardEntity().getSchool())) {
            mView.showStaffInfo(true);
            mView.showSchool(staffFrameBean.getStaffCardEntity().getSchool());
        }
        mView.dismissLoadingDialog();
    }

    /**
     * Hides the company block only when avatar, name and introduction are all empty; any non-empty
     * field shows the block along with that field.
     */
    private void showCompanyInfo() {
        if (TextUtils.isEmpty(staffFrameBean.getCompanyAvatar())
                && TextUtils.isEmpty(staffFrameBean.getCompanyName())
                && TextUtils.isEmpty(staffFrameBean.getCompanyIntroduction())) {
            mView.showCompanyInfo(false);
        }
        if (!TextUtils.isEmpty(staffFrameBean.getCompanyAvatar())) {
            mView.showCompanyAvatar(staffFrameBean.getCompanyAvatar());
            mView.showCompanyInfo(true);
        }
        if (!TextUtils.isEmpty(staffFrameBean.getCompanyName())) {
            mView.showCompanyName(staffFrameBean.getCompanyName());
            mView.showCompanyInfo(true);
        }
        if (!TextUtils.isEmpty(staffFrameBean.getCompanyIntroduction())) {
            mView.showCompanyIntroduction(staffFrameBean.getCompanyIntroduction());
            mView.showCompanyInfo(true);
        }
    }

    /**
     * if the visitor is a friend of the staff and has set a remark name, return the remark name,
     * otherwise return the given title.
     */
    private String getTitle(String title) {
        // Needs the visitor and visited ids already stored in the bean. With no contact provider,
        // a non-friend, or an empty remark, the card title is returned unchanged.
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            boolean isFriend = contactProvider.isFriend(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
            if (isFriend) {
                ContactFeed contactFeed = contactProvider.getContactFeed(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
                if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    return contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    /**
     *从本地加载数据
     */
    private void getDatafromNative() {
        // Each native loader reads FrameInfoDBMgr by visited feed id and aspect and reuses the
        // matching dispose method. The staff card loader shows the no-connection view when nothing
        // is cached; the others simply skip a missing entry.
        obtainFeedNative(staffFrameBean.getBeVisitFeedId(),staffFrameBean.getAspect());
        getCardBaseInfoNative(staffFrameBean.getBeVisitFeedId(),staffFrameBean.getAspect());
        getRegisteredAppListNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getRecommendNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getCompanyInfoNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getDynamicNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        if(mView!=null){
            mView.dismissLoadingDialog();
        }
    }
    @Override
    public void onRightIconClick(View rootView) {
        // A missing staff card ends the call before the flag is touched.
        if (!isClickable) {
            return;
        }
        StaffCardEntity cardInfo= staffFrameBean.getStaffCardEntity();
        if(cardInfo==null){
            return;
            }
            isClickable = false;
            // A screenshot of the root view is saved under "screenshotf" before the operator page
            // opens.
            ToonShareUtils.saveScreenShotBitmap(rootView,"screenshotf");
            IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if(frameProvider!=null) {
                FrameOperateBean bean = new FrameOperateBean(staffFrameBean.getAspect(),staffFrameBean.getBeVisitFeedId(),staffFrameBean.getVisitFeedId(),staffFrameBean.getTitle(),"","0");
                // Opened for result with request code 500; the view's context must be an Activity
                // for this cast.
                frameProvider.openFrameOperator((Activity) mView.getContext(), bean, 500);
            }
            // The flag is reset before returning, so it only blocks a call that re-enters while
            // the screenshot and launch are running.
            isClickable = true;
    }

    @Override
    public void openExchangeCard() {
        // Both ids are required; otherwise nothing is logged or opened.
        if (TextUtils.isEmpty(staffFrameBean.getVisitFeedId())
                || TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())) {
            return;
        }
        //log
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                staffFrameBean.getVisitFeedId(), "1", "MP0030", null, null, "4");
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null) {
            RelationOfCardBean bean=new RelationOfCardBean(staffFrameBean.getVisitFeedId(),staffFrameBean.getBeVisitFeedId(),staffFrameBean.getEnterType(),"3","");
            bean.setJoinMethod(""+staffFrameBean.getJoinMethod());
            // Opened for result with request code 12315; the join method is passed as text.
            cardProvider.openRelationOfCard((Activity) mView.getContext(),bean, 12315);
        }

    }

    @Override
    public void openCommunicate() {
        // Same guard as openExchangeCard: both ids must be present before logging and opening the
        // single chat.
        if (TextUtils.isEmpty(staffFrameBean.getVisitFeedId()) ||
                TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())) {
            return;
        }
        //log
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                staffFrameBean.getVisitFeedId(), "1", "MP0002", "2",
                staffFrameBean.getBeVisitFeedId(), "4");
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        if (chatProvider != null) {
            //跳转到聊天界面
            chatProvider.openChatSingle((Activity) mView.getContext(), staffFrameBean.getVisitFeedId(),
                    staffFrameBean.getBeVisitFeedId());
        }

    }

    @Override
    public void openPhone() {
        // Only a null otherLink is checked; the value under key 77 goes to openCall as it is.
        if (staffFrameBean.getOtherLink() == null) {
            return;
        }
        OtherLinkUtils.openCall((Activity) mView.getContext(), staffFrameBean.getOtherLink().get(77));
    }

    @Override
    public void openEmail() {
        // Same as openPhone, using key 78 for the mail address.
        if (staffFrameBean.getOtherLink() == null) {
            return;
        }
        OtherLinkUtils.openEmail((Activity) mView.getContext(), staffFrameBean.getOtherLink().get(78));
    }

    @Override
    public void openMoreInfo() {
        OpenFrameAssist openFrameAssist = new OpenFrameAssist();
        openFrameAssist.openStaffMoreInfoActivitty((Activity) mView.getContext(), staffFrameBean.getBeVisitFeedId());
    }

    @Override
    public void openAppOrLink(Object item) {
        // Items that are neither registered plugins nor recommended apps fall through both
        // branches and are ignored.
        if (item == null) {
            return;
        }
        OpenAppInfo info;
        if (item instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
            // The URL depends on aspect: aspect 1 takes afUrl, any other aspect takes ffUrl.
            String s = staffFrameBean.getAspect() == 1 ? plugin.getAfUrl() : plugin.getFfUrl();
            info = new OpenAppInfo(staffFrameBean.getVisitFeedId(),
                    staffFrameBean.getBeVisitFeedId(), "1", plugin.getAppNamespace(), s,
                    plugin, null, plugin.getVisitType(), plugin.getRegisterType(), true, NumberUtils.INTEGER_ZERO.intValue());
            info.aspect = staffFrameBean.getAspect() + "";
            info.appId = plugin.getAppId() + "";
            info.companyId = staffFrameBean.getCompanyId();
            IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (aapProvider != null) {
                aapProvider.openAppDisplay((Activity) mView.getContext(), info);
            }
            // For a plugin with register type 1 and unread items, the contact bubble is updated
            // before the refresh intent is sent, so the reload started in registerReceiver reads
            // the updated state.
            if (plugin.getRegisterType() == 1 && plugin.getUnReadNum() != 0) {
                IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                // 更新完状态在发送通知
                provider.updateContactBubble(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(), plugin.getUnReadNum());
                RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").
                        putExtra("visitFeedId", staffFrameBean.getVisitFeedId()).
                        putExtra("beVisitFeedId", staffFrameBean.getBeVisitFeedId()));
            }

        } else if (item instanceof TNPToonAppOutput) {
            TNPToonAppOutput toonAppOutput = (TNPToonAppOutput) item;
            // intValue() keeps only the low 32 bits of the app id, which then serves as the
            // instance id in the recommendation URL.
            long instanceId = toonAppOutput.getAppId().intValue();
            info = new OpenAppInfo();
            info.url = FrameUtils.assembleAppRecommendURL(toonAppOutput.getAppUrl(), staffFrameBean.getVisitFeedId(),
                    staffFrameBean.getBeVisitFeedId(), instanceId, staffFrameBean.getAspect(), toonAppOutput.getAppName());
            IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (aapProvider != null) {
                aapProvider.openAppDisplay((Activity) mView.getContext(), info);
            }
        }
    }

    @Override
    public void openBigIcon() {
        // Shows the avatar through ConvertImageUrlUtil with the given express string rather than
        // the stored avatar id as is.
        mView.showBigIcon(ConvertImageUrlUtil.convertUrlByExpress(staffFrameBean.getAvatarId(), "_600_600_90_0"));
    }

    @Override
    public void openDynamic() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            provider.goToPersonalTrendsList(mView.getContext(), staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
        }
    }

    @Override
    public void openCircle() {
        IMyFocusAndShareProvider myFocusAndShareProvider = PublicProviderUtils.
                getProvider(IMyFocusAndShareProvider.class);
        if (null != myFocusAndShareProvider) {
            // Argument order here is visited feed first, then visitor, then true and the aspect.
            myFocusAndShareProvider.openMyCircle((Activity) mView.getContext(), staffFrameBean.getBeVisitFeedId(),
                    staffFrameBean.getVisitFeedId(), true, staffFrameBean.getAspect());
        }
    }

    @Override
    public void openCircleDetail(Object item) {
        // The cast runs before the null check: null passes through and is ignored, while an object
        // of any other type throws ClassCastException.
        MyCircleRssItem rssItem = (MyCircleRssItem) item;
        IMyFocusAndShareProvider provider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
        if (provider != null && rssItem != null) {
            provider.openReadShareActivity((Activity) mView.getContext(), staffFrameBean.getVisitFeedId(),
                    rssItem.getAuthorFeedId(), rssItem.getLinkUrl(), rssItem.getAppId(),
                    10022, staffFrameBean.getAspect());
        }
    }

    @Override
    public void openCompanyFrame() {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // The company feed id is filled only after company info has loaded; before that the
            // bean's current value is passed on.
            provider.openFrame((Activity) mView.getContext(), null, staffFrameBean.getCompanyFeedId(), "");
        }
    }

    @Override
    public void Savedata2local() {
        // Hands whatever SavedatatolocalPresenter has collected to be saved for this visited feed
        // and aspect.
        SavedatatolocalPresenter.getInstance().Savedatatolocal(mView.getContext(),staffFrameBean.getAspect(),staffFrameBean.getBeVisitFeedId());
    }

    private void obtainFeedNative(String beVisitFeedId,int aspect){
        BasicFeedInfoBean bfb=FrameInfoDBMgr.getInstance().getFrameInfo(beVisitFeedId, aspect);
        if(bfb!=null){
            obtainFeeddispose(bfb.getTf());
        }
    }
    private void getCardBaseInfoNative(String beVisitFeedId,int aspect){
        StaffCardEntity sce=FrameInfoDBMgr.getInstance().getStaffCard(beVisitFeedId, aspect);
        if(sce!=null){
            getCardBaseInfodispose(sce, beVisitFeedId, aspect);
        }else{
            mView.showTitleBar();
            // With no cached card the page has nothing to show offline, so the title bar and a
            // no-connection empty view replace it.
            mView.showNoDataView(com.syvero.toon.R.drawable.icon_empty_non_net,"tnt_toon_no_connect",210,174);
        }
    }
    private void getRegisteredAppListNative(String  beVisitFeedId,int aspect){
        List<TNPGetListRegisterAppOutput> listtrao = FrameInfoDBMgr.getInstance().getAppInfo(beVisitFeedId,aspect);
        // An empty cached list is treated like no cache, so showApps is not called for it.
        if (listtrao != null && listtrao.size()>0) {
            getRegisteredAppListdispose(listtrao,aspect);
        }
    }
    private void getDynamicNative(String  beVisitFeedId,int aspect){
        TrendsForFrameBean ttalo = FrameInfoDBMgr.getInstance().getDynamic(beVisitFeedId, aspect);
        if (ttalo != null) {
            getdynamicdispose(ttalo);
        }
    }
    private void getRecommendNative(String beVisitFeedId,int aspect){
        TNPToonAppListOutput ttalo = FrameInfoDBMgr.getInstance().getRecommend(beVisitFeedId, aspect);
        if (ttalo != null) {
            getRecommenddispose(ttalo, aspect);
        }
    }
    private void getCompanyInfoNative(String beVisitFeedId,int aspect){
        TNPFeed tf=FrameInfoDBMgr.getInstance().getCompanyInfo(beVisitFeedId,aspect);
        if(tf!=null){
            getCompanyInfodispose(tf);
        }
    }
    /**
     * Storing the feed in the bean is what supplies the department shown next. It is queued under
     * "basic_feedinfo" wrapped in a BasicFeedInfoBean, the same wrapper obtainFeedNative reads
     * back.
     */
    private void obtainFeeddispose(TNPFeed result){
        if(result!=null&&mView!=null){
            BasicFeedInfoBean bff = new BasicFeedInfoBean();
            staffFrameBean.setFeed(result);
            mView.showDepartment(staffFrameBean.getDepartment());
            bff.setTf(result);
            SavedatatolocalPresenter.getInstance().PutDataforMap("basic_feedinfo",bff);
       }
   }
    /**
     * Renders the card, then starts the plugin, recommendation and company requests, which all
     * read the company id from the bean after the card is stored.
     */
    private void getCardBaseInfodispose(StaffCardEntity data, final String beVisitFeedId, final int aspect){
               if(data!=null&&mView!=null){
                 staffFrameBean.setStaffCardEntity(data);
                 showStaffBaseInfo();
                 getRegisteredAppList(beVisitFeedId, aspect, staffFrameBean.getCompanyId() + "");
                 getRecommend(beVisitFeedId, aspect);
                 getCompanyInfo(staffFrameBean.getCompanyId());
                 SavedatatolocalPresenter.getInstance().PutDataforMap("basic_StaffCard",data);
       }
    }
   private void getdynamicdispose(TrendsForFrameBean result){
    // Only a non-empty trends list is queued for saving, but showDynamic is called for whatever
    // result arrives.
    if (result != null&&result.getList().size()>0) {
        SavedatatolocalPresenter.getInstance().PutDataforMap("basic_dynamic",result);
    }
              mView.showDynamic(result);
    }
    /**
     * A null list neither updates the bean nor counts toward showApps.
     */
    private void getRegisteredAppListdispose(List<TNPGetListRegisterAppOutput> data,int aspect){
        if(mView!=null) {
            if (data != null) {
                staffFrameBean.setRegistApps(data);
                showApps(aspect);
                mView.dismissLoadingDialog();
                SavedatatolocalPresenter.getInstance().PutDataforMap("basic_appinfo",data);

            }
        }
    }
    /**
     * Stores the output as received, with no null check, and always counts one showApps call.
     */
    private void getRecommenddispose(TNPToonAppListOutput tnpToonAppListOutput,  int aspect){
          staffFrameBean.setRecommend(tnpToonAppListOutput);
          showApps(aspect);
          SavedatatolocalPresenter.getInstance().PutDataforMap("basic_recommendinfo",tnpToonAppListOutput);

    }
    /**
     * Updates the company fields in the bean, redraws the company block, then queues the feed
     * under "basic_CompanyInfo".
     */
    private void getCompanyInfodispose(TNPFeed result){
        if (result != null && mView != null) {
            staffFrameBean.setCompanyInfo(result);
            showCompanyInfo();
            SavedatatolocalPresenter.getInstance().PutDataforMap("basic_CompanyInfo",result);
        }
    }

    /**
     * 判断名片是否黑名单中
     */
    @Override
    public int isBlackLIstStatus(){
        // Returns -1 once the bean has been cleared by onDestroyPresenter; otherwise
        // FrameOpenPresenter decides from the visitor and visited ids.
        return staffFrameBean!=null?FrameOpenPresenter.getInstance().isBlackLIstStatus(staffFrameBean.getVisitFeedId(),staffFrameBean.getBeVisitFeedId()):-1;
    }
    @Override
    public void obtainFeed(int status,TNPFeed result,String beVisitFeedId){
        // Status 0 means success. Any other status records a "basic_feedinfo" failure, skipped
        // when the page is destroyed or has no visited id.
        if(status == 0){
            obtainFeeddispose(result);
        }else{
            if(staffFrameBean!=null&&!TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())){
                SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_feedinfo",staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every tracked RxBus and Rx request subscription. After the view and bean are
        // nulled, each guarded callback returns early. ClearMap is called on the shared
        // SavedatatolocalPresenter.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        staffFrameBean = null;
        SavedatatolocalPresenter.getInstance().ClearMap();
    }



}
