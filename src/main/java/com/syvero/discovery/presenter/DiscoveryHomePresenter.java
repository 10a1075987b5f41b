/*
 * Drives the discovery home in two passes: init first shows whatever the cache holds, then, when
 * online, fetches the current set on an IO thread and delivers it on the main thread, where it
 * replaces the cache and is shown again. The view's error state is set only when there is neither
 * a network nor a cache, or the fetch fails with nothing cached. Tap handlers turn a view's tag or
 * given ids into an OpenAppInfo for AppModuleRouter, and search goes to the search provider.
 * onDestroyPresenter must be the last call: it cancels the fetch and drops the view.
 */
package com.syvero.discovery.presenter;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.model.DiscoveryHomeCacheDBMgr;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the discovery home: shows the cached modules at once, fetches the current set, keeps it in the
 * cache and fills the view module by module; opens what the user taps.
 */
public class DiscoveryHomePresenter implements DiscoveryHomeContract.Presenter {

    /**
     * Together they address the request Model.getFindPage sends.
     */
    public static final String DOMAIN = "api.discovery.example";
    public static final String PATH_FIND_PAGE = "/user/getFindPage";

    private DiscoveryHomeContract.View mView;
    private final DiscoveryHomeContract.Model mModel = new Model();
    /**
     * Holds the running fetch so onDestroyPresenter can cancel it.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public DiscoveryHomePresenter(DiscoveryHomeContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        DiscoveryResultBean cached = readCache();
        if (cached != null) {
            show(cached);
        }
        boolean online = NetWorkUtils.isNetworkAvailable(mView.getContext());
        // Error view only when offline with nothing cached; a cached set stays visible offline.
        mView.setViewState(!online && cached == null);
        if (!online) {
            return;
        }
        DiscoveryHomeInput input = new DiscoveryHomeInput();
        // Sends the time stored with the last written set.
        input.setUpdateTime(DiscoveryHomeCacheDBMgr.getInstance().getUpdateTime());
        mSubscription.add(mModel.getFindPage(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoveryResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch keeps showing an existing cache; the error view appears
                        // only if there is none.
                        if (mView != null && readCache() == null) {
                            mView.setViewState(true);
                        }
                    }

                    @Override
                    public void onNext(DiscoveryResultBean result) {
                        if (mView == null || result == null) {
                            return;
                        }
                        // Written before it is shown, so the next init starts from this set.
                        writeCache(result);
                        mView.setViewState(false);
                        show(result);
                    }
                }));
    }

    /**
     * Hands each module to the view, the layout first.
     */
    private void show(DiscoveryResultBean result) {
        // fxmk goes to the view twice: alone first, and again with the list modules in
        // updateListView.
        mView.setDiscoveryHomeModel(result.getFxmk());
        mView.updateAppMenuView(result.getFxlm());
        mView.updateBannerView(result.getFxgg());
        mView.updateGroupView(result.getFxqz(), result.getGroupTitle());
        mView.updateHotView(result.getFxtj());
        mView.updateListView(result.getFxmk(), result.getFxhd(), result.getFxfw(), result.getFxms(),
                result.getFxdr(), result.getFxky());
    }

    /**
     * The cached modules, or null when there are none yet.
     */
    private DiscoveryResultBean readCache() {
        // The cache is a map from module code to that module's JSON array text.
        Map<String, String> map = DiscoveryHomeCacheDBMgr.getInstance().getData();
        if (map == null || map.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Empty texts are skipped, so those lists stay null. E.g. {"fxlm": "[...]",
                // "fxgg": ""} becomes the object {"fxlm":[...]} before Gson maps it; a text that
                // is not a JSON array makes the whole read return null, as if nothing were cached.
                if (!TextUtils.isEmpty(e.getValue())) {
                    json.put(e.getKey(), new org.json.JSONArray(e.getValue()));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return new Gson().fromJson(json.toString(), DiscoveryResultBean.class);
    }

    /**
     * Keeps each module's list as JSON under its code.
     */
    private void writeCache(DiscoveryResultBean result) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Keys must equal DiscoveryResultBean's field names, since readCache rebuilds the bean
        // from them; the set's time is stored alongside.
        map.put("fxmk", gson.toJson(result.getFxmk()));
        map.put("fxlm", gson.toJson(result.getFxlm()));
        map.put("fxgg", gson.toJson(result.getFxgg()));
        map.put("fxqz", gson.toJson(result.getFxqz()));
        map.put("fxtj", gson.toJson(result.getFxtj()));
        map.put("fxhd", gson.toJson(result.getFxhd()));
        map.put("fxfw", gson.toJson(result.getFxfw()));
        map.put("fxms", gson.toJson(result.getFxms()));
        map.put("fxdr", gson.toJson(result.getFxdr()));
        map.put("fxky", gson.toJson(result.getFxky()));
        DiscoveryHomeCacheDBMgr.getInstance().addOrUpdateData(map, result.getUpdateTime());
    }

    @Override
    public void moreViewClick(View view) {
        Object tag = view.getTag();
        // Only views tagged with a layout entry open anything; its moreUrl becomes the url and its
        // appId the app.
        if (tag instanceof DiscoveryHomeConfigsBean) {
            DiscoveryHomeConfigsBean bean = (DiscoveryHomeConfigsBean) tag;
            if (!TextUtils.isEmpty(bean.getMoreUrl())) {
                jumpHtml(bean.getMoreUrl(), bean.getAppId(), null, view);
            }
        }
    }

    @Override
    public void openSearchActivity() {
        ISearchProvider provider = PublicProviderUtils.getProvider(ISearchProvider.class);
        if (provider != null) {
            provider.openSearchActivity(mView.getCurrentActivity(), ISearchProvider.SearchModel.DISCOVERY, null, -1);
        }
    }

    /**
     * There is no speech engine in this build, so the voice button opens the typed search.
     */
    @Override
    public void voiceSearch() {
        openSearchActivity();
    }

    @Override
    public void jumpHtml(String type, String context, String key, Object view) {
        // type is used as the url, context as the appId and key as the feedId; an empty type does
        // nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        info.url = type;
        info.appId = context;
        info.feedId = key;
        info.visitType = 1;
        AppModuleRouter.openAppDisplay(mView.getCurrentActivity(), info);
    }

    @Override
    public void BehaviorRecord(String actionId, String actionResult, String extendInfo) {
        JSONObject obj = new JSONObject();
        try {
            // extendInfo goes under moduleId, actionId under dataId and actionResult under appId.
            obj.put("moduleId", extendInfo);
            obj.put("dataId", actionId);
            obj.put("appId", actionResult);
        } catch (JSONException e) {
            return;
        }
        TNLLogger.OptInfoSubmit(mView.getContext(), "-1", "1", "", "7", obj.toString(), "4");
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribes the fetch, and onNext and onError also check for the null view.
        mSubscription.clear();
        mView = null;
    }

    /**
     * Fetches the discovery home's modules; a meta code other than 0 becomes an error.
     */
    public static class Model implements DiscoveryHomeContract.Model {

        @Override
        public Observable<DiscoveryResultBean> getFindPage(DiscoveryHomeInput input) {
            return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, PATH_FIND_PAGE, input)
                    .flatMap(new Func1<Pair<MetaBean, Object>, Observable<DiscoveryResultBean>>() {
                        @Override
                        public Observable<DiscoveryResultBean> call(Pair<MetaBean, Object> pair) {
                            // No meta at all becomes RxError (-1, -1); a nonzero code becomes an
                            // error carrying that code and message.
                            if (pair.first == null) {
                                return Observable.error(RxError.create(-1, -1));
                            }
                            if (pair.first.getCode() != 0) {
                                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                            }
                            // A missing body parses as "{}", giving a bean with every list null
                            // rather than an error.
                            String json = pair.second == null ? "{}" : pair.second.toString();
                            return Observable.just(new Gson().fromJson(json, DiscoveryResultBean.class));
                        }
                    });
        }
    }
}
