/*
 * Presenter for an app-management screen: shows a locally stored app group list, refreshes it from
 * the server when the network is up, and sends clicks and the user's menu order back. onShow
 * always starts with the local load, and a bus listener registered in the constructor calls onShow
 * again whenever connectivity goes from down to up. Server calls run on the io scheduler and
 * deliver on the main thread. The refresh request, the bus listener and the local-load subscriber
 * are kept in one CompositeSubscription that onDestroyPresenter unsubscribes and then sets to
 * null. Model errors are cast to RxError and turned into a user message through their error code.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.models.MyAppDB;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomManagerAppPresenter implements CustomManagerAppContract.Presenter {
    private CustomManagerAppContract.View mView;
    private CustomAllServeContract.Model mModel;
    private Activity activity;
    private CompositeSubscription mSubscriptions;
    /**
     * Last known connectivity, written both by getnewStatus and by the bus listener; the listener
     * compares against it to spot a down-to-up change.
     */
    private boolean netisOK;

    public CustomManagerAppPresenter(CustomManagerAppContract.View mView, Activity activity) {
        this.mView = mView;
        this.mModel = new CustomHomePageModel();
        this.activity = activity;
        this.mSubscriptions = new CompositeSubscription();
        // Subscribing here means reconnect events are handled even before the first onShow.
        NetStatusChange();
    }


    @Override
    public void onShow() {
        // Cached data is shown first whatever the connectivity, so the screen has content while
        // the request runs or when offline.
        loadLocalData();
        if (!getnewStatus()) return;//网络有无判断

        Subscription subscription = mModel.getMoreServiceData(-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoreServiceResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CustomManagerAppPresenter.this.mView == null) return;
                        CustomManagerAppPresenter.this.mView.ShowNativeApp();
                        // On failure the cached groups from preferences are shown again, the
                        // loading dialog is closed and the error code's message is toasted.
                        CustomManagerAppPresenter.this.mView.showAllServe(HomePreferencesUtil.getInstance().getManagerApps().getAppGroups());
                        mView.dismissLoadingDialogs();
                        // The cast relies on the model reporting every failure as an RxError.
                        RxError rxError = (RxError) e;
                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }

                    @Override
                    public void onNext(MoreServiceResponse moreServiceResponse) {
                        mView.dismissLoadingDialogs();
                        if (CustomManagerAppPresenter.this.mView != null) {
                            CustomManagerAppPresenter.this.mView.ShowNativeApp();
                            // A null response or an empty group list leaves the locally loaded
                            // display in place; only a non-empty list replaces it.
                            if (moreServiceResponse == null || moreServiceResponse.getAppGroups() == null || moreServiceResponse.getAppGroups().size() <= 0) {
                                return;
                            }
                            CustomManagerAppPresenter.this.mView.showAllServe(moreServiceResponse.getAppGroups());
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void ListViewItemClick(final FirstPageInfo info) {
        if (info == null) return;
        // Only items flagged isNew == 1 report the click to the server; the report's result is not
        // awaited and does not affect the navigation below.
        if (info.getIsNew() != null && info.getIsNew() == 1) {
            mModel.postClickApp("" + info.getId().longValue())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            RxError rxError = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }

                        @Override
                        public void onNext(String aBoolean) {

                        }
                    });
        }
        // When offline, getnewStatus shows the network-status view and the click opens nothing.
        if (!getnewStatus()) return;
        VersionTransitionUtils.appItemClick(activity, info);
    }


    @Override
    public void JumpSearch() {
        Intent intent = new Intent(activity, ServeSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void uploadSelfMenu(List<FirstPageInfo> list) {
        if (!getnewStatus()) return;
        // Builds one comma-separated id string: ordinary entries first in list order, then
        // showType 2 entries prefixed with "A". Example: ids 5 (type 1), 7 (type 2), 9 (null type)
        // give "5,9,A7,"; the trailing comma is kept, and an empty list gives "".
        final StringBuilder menu2 = new StringBuilder();
        final StringBuilder app2 = new StringBuilder();
        for (FirstPageInfo info : list) {
            if (info.getShowType() != null && info.getShowType() == 2) {
                app2.append("A" + info.getId() + ",");
            } else {
                menu2.append(info.getId() + ",");
            }
        }

        if (app2.length() > 0) {
            menu2.append(app2);
        }

        mModel.postSelfMenu(menu2.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxError rxError = (RxError) e;
                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }

                    @Override
                    public void onNext(String aBoolean) {

                    }
                });
    }

    @Override
    public void loadLocalData() {//本地读取
        // With no managed-app data in preferences only native apps are shown and no database read
        // happens.
        if (!HomePreferencesUtil.getInstance().isManagerApps()) {
            this.mView.ShowNativeApp();
            return;
        }
        Observable
                .create(new Observable.OnSubscribe<MoreServiceResponse>() {
                    @Override
                    public void call(Subscriber<? super MoreServiceResponse> subscriber) {
                        // Runs on the io thread: the database app list and the stored response are
                        // passed to HomeDataUtil.contrastToonAppsData only when the list is
                        // non-empty; otherwise the stored response is used as it is.
                        List<FirstPageInfo> nativeApplist = MyAppDB.getInstance().getAppList();
                        MoreServiceResponse response = HomePreferencesUtil.getInstance().getManagerApps();
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            HomeDataUtil.contrastToonAppsData(response, nativeApplist, true);
                        }
                        // Emits once and never completes; adding the subscriber to mSubscriptions
                        // lets onDestroyPresenter unsubscribe it.
                        subscriber.onNext(response);
                        mSubscriptions.add(subscriber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MoreServiceResponse>() {
                    @Override
                    public void call(MoreServiceResponse moreServiceResponse) {
                        mView.ShowNativeApp();
                        mView.showAllServe(moreServiceResponse != null ? moreServiceResponse.getAppGroups() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure during the local load just shows native apps, with no message.
                        mView.ShowNativeApp();
                    }
                });
    }

    private void NetStatusChange() {
        Subscription rxBubbleSubscription = RxBus.getInstance()
                .toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // Only a false-to-true change reloads: with netisOK false and an event
                        // reporting a connection, the flag is set and onShow runs. Repeated events
                        // with no change only store the value.
                        if (!netisOK && intent.isConnect) {//断到连
                            netisOK = intent.isConnect;
                            onShow();
                            return;
                        }
                        netisOK = intent.isConnect;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(rxBubbleSubscription);
    }


    /**
     * Checks the real network state on every call, overwriting netisOK, and shows the offline
     * indicator when there is no network.
     */
    private boolean getnewStatus() {//网络有无判断
        netisOK = NetWorkUtils.isNetworkAvailable(mView.getContext());
        if (!netisOK) {
            mView.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void onDestroyPresenter() {
        // The null check makes a second call harmless after the field has been cleared.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
