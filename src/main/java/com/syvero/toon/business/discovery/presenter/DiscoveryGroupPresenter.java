/*
 * Drives the group discovery screen. The constructor binds the presenter to the view and starts
 * one GET of the group page; the request runs on an io thread and its result arrives on the main
 * thread. A good page is pushed to the view as four lists at once; on an error, an unfilled page
 * bean is pushed instead. Taps open search, app targets or a group card through providers and the
 * app router. onDestroyPresenter cancels the load and drops the view, and the callbacks check for
 * that before using it.
 */
package com.syvero.toon.business.discovery.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupPageBean;
import com.syvero.toon.business.discovery.contract.DiscoveryGroupContract;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the group discovery screen: loads the page's four lists when made and opens what the user taps.
 */
public class DiscoveryGroupPresenter implements DiscoveryGroupContract.Presenter {

    public static final String DOMAIN = "api.discovery.example";
    public static final String PATH_GROUP_PAGE = "/user/getGroupPage";

    /**
     * onDestroyPresenter sets this to null. The async callbacks check it first, but the tap
     * handlers expect to be called only while a view is attached.
     */
    private DiscoveryGroupContract.View mView;
    /**
     * Holds the running load, so that onDestroyPresenter can cancel it.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public DiscoveryGroupPresenter(DiscoveryGroupContract.View view) {
        this.mView = view;
        // Registers with the view from inside the constructor, so building the presenter is enough
        // to wire the pair together.
        view.setPresenter(this);
        // Loads at once with no area code, so the request goes out without an "adcode" parameter.
        load(null);
    }

    private void load(String adCode) {
        // subscribeOn puts the network work on an io thread, and observeOn delivers results on the
        // main thread, where the view may be touched.
        mSubscription.add(getGroupPage(adCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoveryGroupPageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On any failure the view still gets its four update calls, taken from
                            // a page bean that no response has filled.
                            show(new DiscoveryGroupPageBean());
                        }
                    }

                    @Override
                    public void onNext(DiscoveryGroupPageBean page) {
                        // A null page is skipped, and the view keeps whatever it was showing.
                        if (mView != null && page != null) {
                            show(page);
                        }
                    }
                }));
    }

    /**
     * Makes the four view calls in a fixed order. It needs mView to be non-null, which both
     * callers check beforehand.
     */
    private void show(DiscoveryGroupPageBean page) {
        mView.updateMenuNodeView(page.getMenu());
        mView.updateHotGroup(page.getHot());
        mView.updateRankGroup(page.getRank());
        mView.updateNearbyGroup(page.getNearby());
    }

    /**
     * Fetches the page; a meta code other than 0 becomes an error.
     */
    public Observable<DiscoveryGroupPageBean> getGroupPage(String adCode) {
        // Only a non-null adCode is sent. For example, getGroupPage("110000") sends adcode=110000,
        // while getGroupPage(null) sends an empty map.
        Map<String, String> input = new HashMap<>();
        if (adCode != null) {
            input.put("adcode", adCode);
        }
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, PATH_GROUP_PAGE, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<DiscoveryGroupPageBean>>() {
                    @Override
                    public Observable<DiscoveryGroupPageBean> call(Pair<MetaBean, Object> pair) {
                        // Meta is checked before the payload. A missing meta or a non-zero code
                        // ends in onError, so load never receives a page parsed from a failed
                        // reply.
                        if (pair.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // A null payload becomes "{}", which Gson turns into a page bean with no
                        // fields set rather than null.
                        String json = pair.second == null ? "{}" : pair.second.toString();
                        return Observable.just(new Gson().fromJson(json, DiscoveryGroupPageBean.class));
                    }
                });
    }

    @Override
    public void openVicinitySearchActivity() {
        ISearchProvider provider = PublicProviderUtils.getProvider(ISearchProvider.class);
        // If no search provider is found, the tap is ignored.
        if (provider != null) {
            // The view's context is cast to Activity, so the view must be hosted in an activity,
            // or this call throws.
            provider.openSearchActivity((Activity) mView.getContext(), ISearchProvider.SearchModel.DISCOVERY, null, -1);
        }
    }

    /**
     * The ranking's "more": the group search, where every group can be found.
     */
    @Override
    public void moreViewClick() {
        openVicinitySearchActivity();
    }

    @Override
    public void onRedirectTargetClick(String redirectTarget, String appId) {
        // A null or empty target is ignored, so an item without a target does nothing when tapped.
        // appId is passed on as given and may be null.
        if (TextUtils.isEmpty(redirectTarget)) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        info.url = redirectTarget;
        info.appId = appId;
        info.visitType = 1;
        AppModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
    }

    @Override
    public void openFrameGroup(String feedId) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        // Nothing opens when the frame provider is missing or the feed id is null or empty.
        if (provider != null && !TextUtils.isEmpty(feedId)) {
            provider.openFrame((Activity) mView.getContext(), null, feedId, "群组");
        }
    }

    @Override
    public void onDestroyPresenter() {
        // clear() unsubscribes the pending load but leaves the composite usable. Nulling the view
        // afterwards makes the callbacks' null checks drop anything still delivered.
        mSubscription.clear();
        mView = null;
    }
}
