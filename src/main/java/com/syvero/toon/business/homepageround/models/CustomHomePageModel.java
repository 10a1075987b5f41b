/*
 * Fetches home page data, the app list, life info, an authentication card bean and search-box text
 * from the server as RxJava Observables, parsing each JSON payload with Gson. Each interface
 * getter chains a request-and-parse step with toObservable, which turns the response meta into
 * either the parsed value or an RxError. The home page step also merges the server's fixed style
 * "1000" apps into the stored app list of the first style "1001" group, saves the merged list to
 * MyAppDB, and trims the shown list to eight slots. The app-list step instead rewrites MyAppDB
 * with the stored apps the server still lists, marking them selected.
 */
package com.syvero.toon.business.homepageround.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.LifeBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toon.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CustomHomePageModel implements CustomHomePageContract.Model, CustomAllServeContract.Model {

    /**
     * getHomePageInfo fills %1$s with the caller's timestamp through String.format.
     */
    private static final String url_homepage = "/user/initHomePage?version=1.0&timeStamp=%1$s";
    //App列表内容刷新
    private static final String url_moreservice = "/user/getToonApps";
    //个人认证添加名片夹
    private static final String url_approve = "/user/queryUserAuditInfo";
    //首页，今日七事
    private static final String url_life = "/user/queryJuheDataInfo";
    //搜索框内容
    private static final String get_nav_search_content = "/user/getNavSearchContent";
    private static final String domain = "api.home.example";

    /**
     * Static, so a domain set by any instance's constructor stays for every later instance. If no
     * constructor ever finds a non-empty domain, requests that use it pass null as the domain.
     */
    private static String domainv;

    /**
     * Reads the domain from the current VersionTransitionUtils object. A null object or an empty
     * domain leaves domainv as it was.
     */
    public CustomHomePageModel () {
        VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null && !TextUtils.isEmpty(mUtils.getDoMain())) {
            domainv = mUtils.getDoMain();
        }
    }

    /**
     * Emits the processed home page only when the meta code is 0. Otherwise it emits an error
     * through toObservable.
     */
    @Override
    public Observable<HomePageResponse> getHomePageData(String timeStamp) {
        return getHomePageInfo(timeStamp).flatMap(new Func1<Pair<MetaBean, HomePageResponse>, Observable<HomePageResponse>>() {
            @Override
            public Observable<HomePageResponse> call(Pair<MetaBean, HomePageResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * Sends the request and returns the meta together with the parsed, rebuilt response, so the
     * caller can still inspect the code. This method does not check the code itself.
     */
    public Observable<Pair<MetaBean, HomePageResponse>> getHomePageInfo(String timeStamp) {
        String url = String.format(url_homepage, timeStamp);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domainv, url, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HomePageResponse>>() {
            @Override
            public Pair<MetaBean, HomePageResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                // A null parse result skips all the group rebuilding below and is paired with the
                // meta unchanged.
                HomePageResponse result = (HomePageResponse) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<HomePageResponse>() {
                }.getType());

                if(result != null && result.getAppGroups() != null && result.getAppGroups().size() > 0){
                    final List<AppGroupsBean> ResultList = result.getAppGroups();
                    //固定“我的应用” group
                    final List<FirstPageInfo> List_1000 = new ArrayList<>();
                    // When several style "1000" groups exist, clear() leaves only the last group's
                    // apps. If that last group has a null app list, the fixed list ends up empty.
                    for(int i = 0; i < ResultList.size(); i ++){
                        if(ResultList.get(i) != null && "1000".equals(ResultList.get(i).getStyle())){
                            List_1000.clear();
                            if(ResultList.get(i).getAppInfoList() != null){
                                List_1000.addAll(ResultList.get(i).getAppInfoList());
                            }
                        }
                    }

                    //本地“我的应用” group
                    AppGroupsBean ResultAppBean;
                    for(int j = 0; j < ResultList.size(); j ++){
                        // Only the first style "1001" group is rebuilt, because of the break
                        // below.
                        if("1001".equals(ResultList.get(j).getStyle())){
                            ResultAppBean = ResultList.get(j);
                            List<FirstPageInfo> applist = MyAppDB.getInstance().getAppList();
                            // Falls back to the server's own list for this group when MyAppDB
                            // holds nothing.
                            if(applist == null || applist.size() == 0){
                                applist = ResultAppBean.getAppInfoList();
                            }

                            // Fixed apps are moved to the front. For example, stored [A(5), B(7),
                            // C(9)] with fixed [B(7)] first removes id 7 and then prepends it,
                            // giving [B, A, C].
                            if (List_1000 != null && List_1000.size() > 0) {
                                if (applist == null) applist = new ArrayList<>();
                                List<FirstPageInfo> tempAppList = new ArrayList<>();
                                for (FirstPageInfo list_1000 : List_1000) {
                                    // Iterates backwards so that removing an entry does not shift
                                    // the entries still to be checked. The same pass also drops
                                    // any "notitle" entries.
                                    for (int z = applist.size() - 1; z >= 0; z--) {
                                        FirstPageInfo fpi = applist.get(z);
                                        if (fpi.getId().longValue() == list_1000.getId().longValue() || TextUtils.equals(fpi.getAppTitle(),"notitle")) {
                                            applist.remove(fpi);
                                        }
                                    }
                                    tempAppList.add(list_1000);
                                }
                                if(tempAppList.size() > 0){
                                    applist.addAll(0, tempAppList);
                                }
                            }

                            if (applist != null) {
                                // MyAppDB is rewritten with the full merged list before trimming.
                                // The store therefore keeps every app, while the group shows at
                                // most eight.
                                MyAppDB.getInstance().clear();
                                MyAppDB.getInstance().addAppList(applist);

                                // Keeps the first seven apps and appends a title-only placeholder
                                // entry. For example, 10 apps become 7 + 1 = 8.
                                if (null != applist && applist.size() >= 8) {
                                    //取前8个展示 “全部”应用是假的，所以7
                                    applist = new ArrayList<FirstPageInfo>(applist.subList(0, 7));
                                    FirstPageInfo fpis = new FirstPageInfo();
                                    fpis.setAppTitle("\u5168\u90e8");
                                    applist.add(fpis);
                                }
                                // After the branch above the list has exactly 8 entries, so this
                                // branch runs only for lists that started shorter. For example, 3
                                // apps become 4.
                                if (null != applist && applist.size() < 8) {
                                    // A lone "notitle" entry is cleared, so only the placeholder
                                    // remains.
                                    if (applist.size() == 1 && applist.get(0).getAppTitle().equals("notitle")) {
                                        if (applist != null) {
                                            applist.clear();
                                        } else {
                                            applist = new ArrayList<>();
                                        }
                                    }

                                    //数量不足8个的适配
                                    FirstPageInfo fpis = new FirstPageInfo();
                                    fpis.setAppTitle("\u5168\u90e8");
                                    applist.add(fpis);

                                }
                                // Writes the rebuilt list back into the same group slot. The
                                // response's group list then carries it to the caller.
                                ResultAppBean.setAppInfoList(applist);//跟换 “我的应用”
                                ResultList.set(j,ResultAppBean);
                                result.setAppGroups(ResultList);
                            }
                            break;
                        }
                    }
                }

                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    /**
     * Emits the app list only when the meta code is 0. MyAppDB may already have been rewritten by
     * then.
     */
    @Override
    public Observable<MoreServiceResponse> getMoreServiceData(int grouptype) {
        return getMoreServiceInfo(-1).flatMap(new Func1<Pair<MetaBean, MoreServiceResponse>, Observable<MoreServiceResponse>>() {
            @Override
            public Observable<MoreServiceResponse> call(Pair<MetaBean, MoreServiceResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * Only a positive value is sent as groupType. Zero sends an empty parameter map, and a
     * negative value sends null.
     */
    private Observable<Pair<MetaBean, MoreServiceResponse>> getMoreServiceInfo(long grouptype) {
        HashMap<String, String> input = new HashMap<>();
        if (grouptype > 0) {
            input.put("groupType", grouptype + "");
        }
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domainv, url_moreservice, grouptype < 0 ? null : input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MoreServiceResponse>>() {
            @Override
            public Pair<MetaBean, MoreServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                MoreServiceResponse result = (MoreServiceResponse) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<MoreServiceResponse>() {
                }.getType());
                List<FirstPageInfo> nativeApplist = MyAppDB.getInstance().getAppList();
                if (null != nativeApplist) {
                    // Cross-checking runs only when the stored list holds something other than a
                    // single "notitle" entry. Otherwise the response and MyAppDB are left
                    // unchanged.
                    if (nativeApplist.size() > 0 && !(nativeApplist.size() == 1 && nativeApplist.get(0).getAppTitle().equals("notitle"))) {
                        contrastData(result, nativeApplist);
                    }
                }
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    @Override
    public Observable<LifeBean> getLifeInfo() {
        return getLifeData().flatMap(new Func1<Pair<MetaBean, LifeBean>, Observable<LifeBean>>() {
            @Override
            public Observable<LifeBean> call(Pair<MetaBean, LifeBean> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    private Observable<Pair<MetaBean, LifeBean>> getLifeData() {
        // Uses the fixed domain constant rather than domainv.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_life, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LifeBean>>() {
            @Override
            public Pair<MetaBean, LifeBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                LifeBean result = (LifeBean) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<LifeBean>() {
                }.getType());
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    @Override
    public Observable<AuthenticationCardBean> getcardIconsInfo() {
        return getcardIconsData().flatMap(new Func1<Pair<MetaBean, AuthenticationCardBean>, Observable<AuthenticationCardBean>>() {
            @Override
            public Observable<AuthenticationCardBean> call(Pair<MetaBean, AuthenticationCardBean> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    private Observable<Pair<MetaBean, AuthenticationCardBean>> getcardIconsData() {
        // Sent to the fixed domain; the payload is parsed as an AuthenticationCardBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_life, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AuthenticationCardBean>>() {
            @Override
            public Pair<MetaBean, AuthenticationCardBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                AuthenticationCardBean result = (AuthenticationCardBean) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<AuthenticationCardBean>() {
                }.getType());
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    /**
     * A null meta gives RxError(-1, -1), and code 0 emits the data. Any other code gives an error
     * carrying that code and the server message.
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

    //对比De数据
    private void contrastData(MoreServiceResponse result, List<FirstPageInfo> nativeApplist) {
        List<FirstPageInfo> tempApplist = new ArrayList<>();
        Map<Long, Long> maps = new HashMap<>();
        List<AppGroupsBean> appgblist = result.getAppGroups();
        // With no server groups the method returns early, and MyAppDB keeps its old list.
        if (null == appgblist || appgblist.size() <= 0)
            return;
        for (FirstPageInfo nfpi : nativeApplist) {
            if (null == nfpi)
                continue;
            for (int i = 0; i < appgblist.size(); i++) {
                AppGroupsBean agb = appgblist.get(i);
                if (null == agb)
                    continue;
                List<FirstPageInfo> fpiList = agb.getAppInfoList();
                if (null == fpiList || fpiList.size() <= 0)
                    continue;
                for (FirstPageInfo fpi : fpiList) {
                    long nativeid = nfpi.getId();
                    long netid = fpi.getId();
                    // The map holds ids already taken. A later server entry with the same id, even
                    // in another group, is neither added again nor marked selected.
                    if (nfpi != null && netid == nativeid && !maps.containsKey(fpi.getId())) {
                        tempApplist.add(fpi);
                        maps.put(netid, netid);
                        fpi.setIsSelect(true);
                    }
                }
            }
        }
        maps.clear();
        // MyAppDB is replaced only when at least one stored app matched. If none did, the old list
        // is kept.
        if (null != tempApplist && tempApplist.size() > 0) {

            MyAppDB.getInstance().clear();
            MyAppDB.getInstance().addAppList(tempApplist);
        }
    }

    @Override
    public Observable<String> getNavSearchContent() {
        // Parses the payload as a Gson String and applies the meta check in one chain. A non-zero
        // code becomes an error instead of text.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domainv, get_nav_search_content, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                String result = (String) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<String>() {
                }.getType());
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> data) {
                return toObservable(data);
            }
        });
    }

}
