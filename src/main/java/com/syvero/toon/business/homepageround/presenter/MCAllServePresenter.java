/*
 * Presenter for an all-services screen that loads service groups and opens a chosen service.
 * loadData fetches from MCHomePageModel on an IO thread and handles results on the main thread,
 * where groups without apps are dropped before the view gets the list. Every subscription goes
 * into one CompositeSubscription, which onDestroyPresenter cancels after releasing the view; this
 * is why the callbacks check mView for null. openServeItem first checks the network, then passes
 * the URL, app id and auth flag to MCUtils.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.utils.MCUtils;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.contract.MCAllServeContract;
import com.syvero.toon.business.homepageround.models.MCHomePageModel;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MCAllServePresenter implements MCAllServeContract.Presenter {

    private MCAllServeContract.View mView;
    private MCAllServeContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Result of the most recent network check made by getnewStatus.
     */
    private boolean netisOK;

    public MCAllServePresenter(MCAllServeContract.View mView) {
        this.mView = mView;
        this.mModel = new MCHomePageModel();
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * 有网无网状态确认
     */
    private boolean getnewStatus(){
        // When no network is available, the view is told to show its offline state, and the caller
        // gets false.
        netisOK = NetWorkUtils.isNetworkAvailable(mView.getContext());
        if(!netisOK){
            mView.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void loadData(int groupType) {
        // The loading dialog opens before the request; onNext and onError each dismiss it, and
        // onCompleted does nothing.
        mView.showLoadingDialog(true);
        Subscription subscribe =  mModel.getMoreServiceData(groupType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoreServiceResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // Any error, including a network failure, shows the empty-state icon
                            // at 70dp by 70dp with the "common_000_001" text key.
                            mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_001", ScreenUtil.dp2px(70.0F),ScreenUtil.dp2px(70.0F));
                        }
                    }

                    @Override
                    public void onNext(MoreServiceResponse moreServiceResponse) {
                        if(mView != null) {
                            // If the response or its group list is null, the list is left
                            // unchanged, but the dialog is still dismissed below.
                            if (moreServiceResponse != null && moreServiceResponse.getAppGroups() != null) {
                                List<AppGroupsBean> appGroups = moreServiceResponse.getAppGroups();
                                List<AppGroupsBean> filterAppGroups = new ArrayList<>();
                                for (AppGroupsBean appGroup : appGroups) {
                                    // Keeps only groups with at least one app. For example, groups
                                    // A with 3 apps, B with a null list and C with 0 apps leave
                                    // only A.
                                    if (appGroup != null && appGroup.getAppInfoList() != null && appGroup.getAppInfoList().size() > 0) {
                                        filterAppGroups.add(appGroup);
                                    }
                                }
                                mView.showAllServe(filterAppGroups);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel the request if it is still running.
        mSubscription.add(subscribe);
    }

    @Override
    public void openServeItem(FirstPageInfo appsBean) {
        // Does nothing but show the offline state when the network is down.
        if(getnewStatus()) {
            // A null app id is passed as an empty string.
            jumpHtml(appsBean.getAppUrl(), appsBean.getAppId() != null ? String.valueOf(appsBean.getAppId()) : "", appsBean.getIsAuthentication());
        }
    }

    /**
     * 跳转至html
     *
     * @param url   url
     * @param params   应用id
     * @param authType 是否需要鉴权
     */
    private void jumpHtml(String url, String params, int authType) {
        MCUtils mcUtils = new MCUtils();
        // Requires the view's context to be an Activity.
        mcUtils.jumpHtml((Activity) mView.getContext(), null, url, params, authType);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Unsubscribing cancels pending loads so that their callbacks do not run against the
        // released view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
