/*
 * Drives the app library screen: it loads the list of apps, shows it, and reacts to taps on its
 * items. getIntentData must run first, because every later call reads the launch values it stores
 * in libBean (source, feed ids, company id, admin account). setAppLibraryList fetches every app in
 * one page and pushes it to the view. A tap opens the add-recommended-app screen, opens an app
 * with a signed key appended to its URL, or opens a nested library. onDestroyPresenter clears the
 * view and libBean, so only the async callbacks guard against a null view.
 */
package com.syvero.toon.hybrid.apps.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoInput;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;
import com.syvero.toon.hybrid.apps.bean.PluginAppLibraryBean;
import com.syvero.toon.hybrid.apps.contract.AppLibraryContract;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.model.AppNewModel;
import com.syvero.toon.hybrid.apps.mutual.OpenAppAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class AppLibraryPresenter implements AppLibraryContract.Presenter {
    private AppLibraryContract.View mView;
    private AppLibraryContract.Model mModel;
    /**
     * Holds the launch parameters from getIntentData; it is read by the list load, item clicks and
     * openApp.
     */
    private PluginAppLibraryBean libBean;

    private CompositeSubscription mSubscription;

    public AppLibraryPresenter(AppLibraryContract.View view) {
        mView = view;
        mModel = new AppNewModel();
        libBean = new PluginAppLibraryBean();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getIntentData(String title, String backTitle, String feedId, String cardFeedId, String source, String comId, String adminAccount) {
        libBean.setTitle(title);
        libBean.setBackTitle(backTitle);
        libBean.setFeedId(feedId);
        libBean.setCardFeedId(cardFeedId);
        libBean.setSource(source);
        libBean.setComId(comId);
        libBean.setAdminAccount(adminAccount);
    }

    @Override
    public void setAppLibraryList() {
        mView.showLoadingDialog(true);

        TNPGetAppInfoInput tnpGetAppInfoInput = new TNPGetAppInfoInput();
        tnpGetAppInfoInput.setDeploymentType(libBean.getSource());
        // Page 1 with size 9999 asks for the whole list in one request; there is no paging logic.
        tnpGetAppInfoInput.setPageNum("1");
        tnpGetAppInfoInput.setPageSize("9999");
        mModel.getListApp(tnpGetAppInfoInput, new ToonModelListener<List<AppLibraryBean>>() {
            @Override
            public void onSuccess(MetaBean meta, List<AppLibraryBean> data) {
                // The response can arrive after onDestroyPresenter has cleared mView, so the
                // callback returns quietly.
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();

                // A null or empty list shows the empty-state view with the app icon, the
                // "common_000_022" text key and a 225 by 195 size, and leaves the add button as it
                // was.
                if (null == data || data.size() == 0) {
                    mView.showNoDataView(R.drawable.icon_empty_app, "common_000_022", 225, 195);
                    return;
                }
                mView.dismissNoDataView();
                if (data.size() > 0) {
                    mView.setAddVisibility(View.VISIBLE);
                }
                // Sources "4", "5" and "7" hand the received list straight to the view; other
                // sources get a new ArrayList with the same elements, so the view does not hold
                // the callback's list object.
                if (TextUtils.equals(libBean.getSource(), "4")
                        || TextUtils.equals(libBean.getSource(), "5") || TextUtils.equals(libBean.getSource(), "7")) {
                    mView.showAddData(data);
                } else {
                    List<AppLibraryBean> appList = new ArrayList<AppLibraryBean>();
                    appList.addAll(data);
                    mView.showAddData(appList);
                }
            }

            // Any failure code is handled the same way: the empty view is shown together with a
            // network-failure toast.
            @Override
            public void onFail(int code) {
                if (mView == null) {
                    return;
                }

                mView.dismissLoadingDialog();
                mView.showNoDataView(R.drawable.icon_empty_app, "common_000_022", 225, 195);
                ToastUtil.showTextViewPrompt(R.string.app_get_fail_network);
            }
        });
    }

    @Override
    public void setSecondAppLibraryList(AppLibraryBean appBean) {
        // Shows the nested apps of a group item, the infoList of the tapped bean, in place of the
        // current list.
        if (mView != null) {
            mView.setAddVisibility(View.VISIBLE);
            mView.showAddData(appBean.getInfoList());
        }
    }

    @Override
    public void onAppLibraryItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLibraryBean tnpBizApp = (AppLibraryBean) parent.getItemAtPosition(position);
        if (tnpBizApp != null) {
            // This fixed URL marks the add-recommended-app entry. Source "2" passes the card feed
            // id and every other source passes the feed id; if no IAppProvider is registered, the
            // tap does nothing.
            if (TextUtils.equals("toon://addNativeApplication/addRecommendApp",tnpBizApp.getAppUrl())){
                IAppProvider iAppProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (iAppProvider != null){
                    boolean flag = TextUtils.equals(libBean.getSource(), "2");
                    iAppProvider.openAddRecommendApp((Activity)mView.getContext(),flag ? libBean.getCardFeedId() : libBean.getFeedId(),null,0);
                }
            }else {
                // App type "1" is opened directly. Any other type is treated as a group and opens
                // another library screen with request code 1112.
                if ("1".equals(tnpBizApp.getAppType())) {
                    openApp(tnpBizApp);
                } else {
                    new OpenAppAssist().enterAppLibraryActivity((Activity) mView.getContext(), libBean.getFeedId(), libBean.getCardFeedId(),
                            libBean.getComId() + "", libBean.getAdminAccount(), libBean.getBackTitle(), libBean.getSource(), 1112, tnpBizApp);
                }
            }
        }
    }

    /**
     * Builds the launch info for a single app. When both the URL and the app id are present, it
     * appends a key parameter whose value encodes a JSON map of user or company details, and marks
     * the info as an added app.
     */
    private void openApp(AppLibraryBean tnpBizApp){
         OpenAppInfo info = new OpenAppInfo(libBean.getFeedId(), libBean.getCardFeedId(), libBean.getSource(), null, tnpBizApp.getAppUrl(), tnpBizApp, null,
                          1, 1, true, 1112);

        info.aspect = "3";
        info.appId = "" + tnpBizApp.getAppId();
        info.companyId = libBean.getComId();

        // If either the URL or the app id is empty, the app opens with its URL unchanged and
        // isAddApp left as set by the constructor.
        if (!TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.appId)) {
            if (info.url.contains("?")) {
                info.url += "&key=";
            } else {
                info.url += "?key=";
            }

            HashMap<String, String> oAuthJson = new HashMap<String, String>();
            // Sources other than "4", "5" and "7" send the card feed id, its nickname when the
            // feed is found locally, the app name and icon, and the user id. Sources "4", "5" and
            // "7" send only the admin account and company id.
            if (!TextUtils.equals("4", libBean.getSource()) && !TextUtils.equals("5", libBean.getSource()) && !TextUtils.equals("7", libBean.getSource())) {
                oAuthJson.put("feedId", libBean.getCardFeedId());
                TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(libBean.getCardFeedId());
                if (tnpFeed != null) {
                    oAuthJson.put("nickname", tnpFeed.getTitle());
                }

                oAuthJson.put("clientName", tnpBizApp.getAppName());
                oAuthJson.put("clientIconUri", tnpBizApp.getAppIcon());
                oAuthJson.put("userId", SharedPreferencesUtil.getInstance().getUserId());
            } else {
                oAuthJson.put("adminAccount", libBean.getAdminAccount());
                oAuthJson.put("comId", libBean.getComId());
            }
            // The timestamp is added in both branches, so every key value differs between calls.
            oAuthJson.put("timestamp", System.currentTimeMillis() + "");
            // The JSON is passed to EncryptUtil.encode together with the MD5 string of the app id,
            // and the result is appended directly after "key=".
            info.url += EncryptUtil.encode(EncryptUtil.getMD5Str(info.appId), new Gson().toJson(oAuthJson));

            info.isAddApp = true;
        }

        new OpenAppAssist().openAppDisplay((Activity) mView.getContext(), info);
    }

    /**
     * 销毁数据
     */
    @Override
    public void onDestroyPresenter() {
        // After this point libBean and mView are null, so no presenter method other than the
        // guarded callbacks may run.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        libBean = null;
        mView = null;
    }
}
