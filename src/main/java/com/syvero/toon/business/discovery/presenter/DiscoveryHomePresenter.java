/*
 * Drives the discovery home tab. init checks connectivity and reports it to the view. When online,
 * it fetches the whole page once through the model, on an io thread, with the result delivered on
 * the main thread. One result fills every module through the view's update calls, and the layout
 * call comes last. Taps on search, "more" and menu items become activity starts or app-router
 * opens, using the view's current activity. onDestroyPresenter cancels the fetch and detaches the
 * view.
 */
package com.syvero.toon.business.discovery.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.business.discovery.contract.DiscoveryHomeContract;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the discovery home tab (MC version): fetches the modules through the discovery home's model and fills
 * the view; opens search, "more" and menu taps.
 */
public class DiscoveryHomePresenter implements DiscoveryHomeContract.Presenter {

    private DiscoveryHomeContract.View mView;
    /**
     * The model comes from the discovery library. It is created once per presenter and reused by
     * every init.
     */
    private final com.syvero.discovery.presenter.DiscoveryHomePresenter.Model mModel =
            new com.syvero.discovery.presenter.DiscoveryHomePresenter.Model();
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * The constructor only stores the view; nothing loads until init() is called.
     */
    public DiscoveryHomePresenter(DiscoveryHomeContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        // When offline, the view is told false and no request is made. A later init() call is then
        // needed to load anything.
        boolean online = NetWorkUtils.isNetworkAvailable(mView.getContext());
        mView.setNetWorkState(online);
        if (!online) {
            return;
        }
        // Each call adds a new subscription, so calling init twice runs two fetches, and both
        // update the view.
        mSubscription.add(mModel.getFindPage(new DiscoveryHomeInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoveryResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is reported the same way as having no network, through
                        // setNetWorkState(false). Modules already on screen are left as they are.
                        if (mView != null) {
                            mView.setNetWorkState(false);
                        }
                    }

                    @Override
                    public void onNext(DiscoveryResultBean result) {
                        // Stops if the presenter was destroyed or the result is null, so none of
                        // the update calls run.
                        if (mView == null || result == null) {
                            return;
                        }
                        mView.updateAppMenuView(result.getFxlm());
                        mView.updateBannerView(result.getFxgg());
                        mView.updateGroupView(result.getFxqz(), result.getGroupTitle());
                        mView.updateHotView(result.getFxtj());
                        mView.updateListView(result.getFxmk(), result.getFxhd(), result.getFxfw(), result.getFxms(),
                                result.getFxdr(), result.getFxky());
                        // The layout last: it places the module views that the calls above make.
                        mView.setDiscoveryHomeModel(result.getFxmk());
                    }
                }));
    }

    @Override
    public void openSearchActivity(Class<? extends Activity> searchActivity) {
        // The current activity serves both as the Intent's context and as the activity that starts
        // it. The "scene" extra carries the name of the discovery search model.
        Activity activity = mView.getCurrentActivity();
        Intent intent = new Intent(activity, searchActivity);
        intent.putExtra("scene", ISearchProvider.SearchModel.DISCOVERY.getName());
        activity.startActivity(intent);
    }

    @Override
    public void moreViewClick(View view) {
        Object tag = view.getTag();
        // The tag must be a DiscoveryHomeConfigsBean. Any other tag, or no tag at all, makes the
        // tap do nothing.
        if (tag instanceof DiscoveryHomeConfigsBean) {
            DiscoveryHomeConfigsBean bean = (DiscoveryHomeConfigsBean) tag;
            open(bean.getMoreUrl(), bean.getAppId());
        }
    }

    @Override
    public void dynamicMenuClick(DiscoveryMenuLayoutBean menuBean) {
        // menuBean is read directly, so it must not be null.
        open(menuBean.getRedirectTarget(), menuBean.getAppId());
    }

    private void open(String url, String appId) {
        // Both tap paths end here. A null or empty url stops the open, while a null appId is
        // passed on unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        info.visitType = 1;
        AppModuleRouter.openAppDisplay(mView.getCurrentActivity(), info);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the fetch, then nulls the view, so the callbacks' null checks drop any result
        // that is still delivered.
        mSubscription.clear();
        mView = null;
    }
}
