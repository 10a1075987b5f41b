/*
 * Fetches the discovery home page's data from the backend as RxJava observables. Each request goes
 * through ToonServiceRxWrapper, which returns a pair of response metadata and an untyped body. A
 * map step turns the body into a string and, for most calls, parses it with Gson, sometimes
 * caching or merging the result through HomePreferencesUtil and HomeDataUtil. The public methods
 * then pass the pair to toObservable, which emits the body only when the metadata code is 0 and
 * otherwise fails with an RxError. Because caching runs inside the map step, it happens before the
 * code check.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageRequest;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 发现首页Model
 */
public class CustomHomePageModel implements CustomHomePageContract.Model, CustomAllServeContract.Model {
    private static final String HOME_PAGE_VERSION = "2.0";//发现页请求接口版本号
    private final static String url_life = "/user/queryJuheDataInfo";
    private final static String url_approve = "/user/queryUserAuditInfo";
    private final static String url_menustate = "/menuState";
    private final static String url_homepage = "/user/initHomePage?version=" + HOME_PAGE_VERSION + "&timeStamp=%1$s";
    private final static String url_moreservice = "/user/getToonApps";
    private final static String backgroud = "/background";
    private static final String get_nav_search_content = "/user/getNavSearchContent";//获取发现页搜索
    /**
     * The ids argument is inserted into this template as-is, with no URL encoding; for example
     * "1,2" gives /server/selfMenu?ids=1,2.
     */
    private static final String self_menu = "/server/selfMenu?ids=%1$s";
    private final static String url_virtual_card = ToonMetaData.TOON_DOMAIN.equals("") ? "https://card.example/ecard/external/queryMasterEcard" : "http://card-test.example/ecard/external/queryMasterEcard";//获取虚拟主卡地址
    /**
     * The app id is substituted into the path the same unencoded way.
     */
    private static final String click_apps = "/server/clickApp?id=%1$s";//点击更多服务接口

    @Override
    public Observable<String> getStateHomePage() {
        return getStateHomeInfo().flatMap(
                new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanHomePageResponsePair) {
                        return toObservable(metaBeanHomePageResponsePair);
                    }
                });
    }

    public Observable<Pair<MetaBean, String>> getStateHomeInfo() {
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url_menustate, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body object is converted with toString, so callers get whatever text
                        // form the wrapper returned.
                        String state = metaBeanObjectPair.second.toString();
                        return new Pair<>(metaBeanObjectPair.first, state);
                    }
                });

    }

    @Override
    public Observable<HomePageResponse> getHomePageData(String timeStamp) {
        return getHomePageInfo(timeStamp) // 获取发现页数据
                .flatMap(new Func1<Pair<MetaBean, HomePageResponse>, Observable<HomePageResponse>>() {
                    @Override
                    public Observable<HomePageResponse> call(Pair<MetaBean, HomePageResponse> metaBeanHomePageResponsePair) {
                        return toObservable(metaBeanHomePageResponsePair);
                    }
                });
    }

    public Observable<Pair<MetaBean, HomePageResponse>> getHomePageInfo(String timeStamp) {
        // With timeStamp "123" the path becomes /user/initHomePage?version=2.0&timeStamp=123, and
        // a stored non-empty mobile number appends &uphone=<mobile>.
        String url = String.format(url_homepage, timeStamp);
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            url = url + "&uphone=" + mobile;
        }
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HomePageResponse>>() {
                    @Override
                    public Pair<MetaBean, HomePageResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        Type listtype = new TypeToken<HomePageResponse>() {
                        }.getType();
                        HomePageResponse orghomepage = gson.fromJson(json, listtype);
                        // Only a response with at least one app group is reconciled by
                        // contrastHomepageAppsData and saved as the cached home apps; a null
                        // response or an empty group list is returned as parsed, and the cache is
                        // left as it was.
                        if (orghomepage != null && orghomepage.getAppGroups() != null && orghomepage.getAppGroups().size() > 0) {
                            orghomepage = HomeDataUtil.contrastHomepageAppsData(orghomepage);
                            HomePreferencesUtil.getInstance().setHomeApps(orghomepage);
                        }
                        return new Pair<>(metaBeanObjectPair.first, orghomepage);
                    }
                });

    }

    @Override
    public Observable<MoreServiceResponse> getMoreServiceData(int grouptype) {
        // The grouptype argument is not forwarded; -1 makes getMoreServiceInfo send null
        // parameters.
        return getMoreServiceInfo(-1)
                .flatMap(new Func1<Pair<MetaBean, MoreServiceResponse>, Observable<MoreServiceResponse>>() {
                    @Override
                    public Observable<MoreServiceResponse> call(Pair<MetaBean, MoreServiceResponse> metaBeanHomePageResponsePair) {
                        return toObservable(metaBeanHomePageResponsePair);
                    }
                });
    }

    private Observable<Pair<MetaBean, MoreServiceResponse>> getMoreServiceInfo(long grouptype) {
        Map<String, String> params = new HashMap<>();
        // Only a positive group type adds groupType; 0 sends an empty map, and a negative value
        // sends null instead of a map.
        if (grouptype > 0)
            params.put("groupType", grouptype + "");

        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url_moreservice, grouptype < 0 ? null : params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MoreServiceResponse>>() {
                    @Override
                    public Pair<MetaBean, MoreServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        Type listtype = new TypeToken<MoreServiceResponse>() {
                        }.getType();
                        MoreServiceResponse moreapps = gson.fromJson(json, listtype);
                        // The server list is cached before the merge, so the cache holds the
                        // response as received, not the merged result.
                        HomePreferencesUtil.getInstance().setManagerApps(moreapps);

                        // When the local app list from MyAppDB is non-empty, it is merged into the
                        // response by contrastToonAppsData with false as its third argument;
                        // otherwise the server list is returned unchanged.
                        List<FirstPageInfo> nativeApplist = MyAppDB.getInstance().getAppList();
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            moreapps = HomeDataUtil.contrastToonAppsData(moreapps, nativeApplist, false);
                        }
                        return new Pair<>(metaBeanObjectPair.first, moreapps);
                    }
                });

    }

    @Override
    public Observable<LifeBean> getLifeInfo() {
        return getLifeData().flatMap(
                new Func1<Pair<MetaBean, LifeBean>, Observable<LifeBean>>() {
                    @Override
                    public Observable<LifeBean> call(Pair<MetaBean, LifeBean> metaBeanHomePageResponsePair) {
                        return toObservable(metaBeanHomePageResponsePair);
                    }
                });
    }

    private Observable<Pair<MetaBean, LifeBean>> getLifeData() {
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url_life, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LifeBean>>() {
                    @Override
                    public Pair<MetaBean, LifeBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        Type listtype = new TypeToken<LifeBean>() {
                        }.getType();
                        LifeBean lifedata = gson.fromJson(json, listtype);
                        // The life data is stored before toObservable checks the metadata code, so
                        // a response with a non-zero code is still cached.
                        HomePreferencesUtil.getInstance().putLifeInfo(lifedata);
                        return new Pair<>(metaBeanObjectPair.first, lifedata);
                    }
                });

    }

    @Override
    public Observable<String> getNavSearchContent() {
        // Maps and unwraps in a single chain; the search content is passed through as raw body
        // text, without Gson parsing.
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", get_nav_search_content, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String json = metaBeanObjectPair.second.toString();
                        return new Pair<>(metaBeanObjectPair.first, json);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<BackgroundBean> getBackgroudImg() {
        return getBackgroud().flatMap(
                new Func1<Pair<MetaBean, BackgroundBean>, Observable<BackgroundBean>>() {
                    @Override
                    public Observable<BackgroundBean> call(Pair<MetaBean, BackgroundBean> metaBeanHomePageResponsePair) {
                        return toObservable(metaBeanHomePageResponsePair);
                    }
                });
    }

    private Observable<Pair<MetaBean, BackgroundBean>> getBackgroud() {
        // The background request is a POST whose body is a HomePageRequest with its timeStamp
        // fixed at "0".
        HomePageRequest backgroundParams = new HomePageRequest();
        backgroundParams.setTimeStamp("0");
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addPostStringRequest("api.fulltoon.zhengtoon.com", backgroud, backgroundParams)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, BackgroundBean>>() {
                    @Override
                    public Pair<MetaBean, BackgroundBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        Type listtype = new TypeToken<BackgroundBean>() {
                        }.getType();
                        // The parsed background is only returned, not cached, unlike the
                        // home-page, service and life data.
                        BackgroundBean bean = gson.fromJson(json, listtype);
                        return new Pair<>(metaBeanObjectPair.first, bean);
                    }
                });

    }

    @Override
    public Observable<String> postSelfMenu(String arr) {
        // Builds the selfMenu path from arr, then maps and unwraps the response in one chain, as
        // postClickApp does.
        String url = String.format(self_menu, arr);
        long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        // The body is deserialized as a JSON string value, so the result is that
                        // string's content rather than the raw JSON text.
                        Type listtype = new TypeToken<String>() {
                        }.getType();
                        String repose = gson.fromJson(json, listtype);
                        return new Pair<>(metaBeanObjectPair.first, repose);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> postClickApp(String id) {
        // Reports a click on the given app id; the response is read as a JSON string just as in
        // postSelfMenu.
        String url = String.format(click_apps, id);
        return ToonServiceRxWrapper.getInstance().
                <String>addGetStringRequest("api.fulltoon.zhengtoon.com", url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String json = metaBeanObjectPair.second.toString();
                        Type listtype = new TypeToken<String>() {
                        }.getType();
                        String repose = gson.fromJson(json, listtype);
                        return new Pair<>(metaBeanObjectPair.first, repose);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * The metadata decides success. A null MetaBean fails with RxError.create(-1, -1). Code 0
     * emits the body, even when that body is null. Any other code fails with an RxError that
     * carries the code and the server message; for example, code 5 yields RxError.create(1, 5,
     * message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
