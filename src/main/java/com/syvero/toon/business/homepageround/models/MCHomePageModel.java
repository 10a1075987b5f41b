/*
 * Fetches home-page, more-service and search data as RxJava Observables for three contract models.
 * Each public call runs the same chain. First, a request goes through the shared
 * ToonServiceRxWrapper and yields a (MetaBean, raw body) pair. Next, a map parses the body's
 * string form into the typed response with Gson. Finally, a flatMap through toObservable turns the
 * meta code into either that response or an RxError. No state is kept between calls, and each
 * parse builds its own Gson; the search call also fills in missing signing fields on its input
 * before posting it.
 */
package com.syvero.toon.business.homepageround.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.contract.HospitalListContract;
import com.syvero.toon.business.homepageround.contract.MCAllServeContract;
import com.syvero.toon.business.homepageround.contract.MCHomePageContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SignatureUtils;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class MCHomePageModel implements MCHomePageContract.Model, MCAllServeContract.Model, HospitalListContract.Model {

    /**
     * Host shared by the home-page and more-service requests; the search request posts to a
     * separate host given inline.
     */
    private static final String domain = "api.citysvc.example";
    private static final String url_approve = "/user/queryUserAuditInfo";
    private static final String url_homepage = "/user/initHomePage4mcToon";
    private static final String url_moreservice = "/user/getMCtoonApps";

    private static final String open_search = "/search";


    /**
     * Unwraps getHomePageInfo, emitting the parsed response only when the meta code is 0 and
     * otherwise failing with the RxError that toObservable builds.
     */
    @Override
    public Observable<HomePageResponse> getHomePageData(){
       return getHomePageInfo().flatMap(new Func1<Pair<MetaBean, HomePageResponse>, Observable<HomePageResponse>>() {
            @Override
            public Observable<HomePageResponse> call(Pair<MetaBean, HomePageResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }


    /**
     * Issues a GET to the home-page path with no query parameters. It pairs the untouched meta
     * with the parsed body so callers can check the code themselves. The body must be non-null
     * because its toString feeds Gson; a throw inside map reaches subscribers as onError.
     */
    public Observable<Pair<MetaBean, HomePageResponse>> getHomePageInfo(){
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_homepage,null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HomePageResponse>>() {
                    @Override
                    public Pair<MetaBean, HomePageResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        HomePageResponse result = gson.fromJson(metaBeanObjectPair.second.toString()
                                , new TypeToken<HomePageResponse>() {
                                }.getType());
                        return new Pair<MetaBean, HomePageResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<MoreServiceResponse> getMoreServiceData(int grouptype) {
        return getMoreServiceInfo(grouptype).flatMap(new Func1<Pair<MetaBean, MoreServiceResponse>, Observable<MoreServiceResponse>>() {
            @Override
            public Observable<MoreServiceResponse> call(Pair<MetaBean, MoreServiceResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }


    /**
     * Sends groupType as a decimal query value, e.g. grouptype 3 becomes "3"; getMoreServiceData
     * passes its int here, widened to long.
     */
    private Observable<Pair<MetaBean, MoreServiceResponse>> getMoreServiceInfo(long grouptype){
        HashMap<String,String> input=new HashMap<>();
        input.put("groupType",grouptype+"");
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_moreservice,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MoreServiceResponse>>() {
                    @Override
                    public Pair<MetaBean, MoreServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        MoreServiceResponse result = gson.fromJson(metaBeanObjectPair.second.toString()
                                , new TypeToken<MoreServiceResponse>() {
                                }.getType());
                        return new Pair<MetaBean, MoreServiceResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Maps the meta to the stream outcome. A null meta gives RxError(-1, -1). Code 0 emits the
     * body, which may itself be null if Gson parsed nothing. Any other code, e.g. 5, gives
     * RxError(1, 5, message).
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


    @Override
    public Observable<OpenSearchResponse> openSearch(OpenSearchInput osInput) {
        // A null input skips the request entirely and returns null instead of an Observable, so
        // callers must check before subscribing.
        if (osInput != null) {
            if (TextUtils.isEmpty(osInput.getAppKey())) {
                osInput.setAppKey(SignatureUtils.getAppKey());
            }
            // The timestamp is the current epoch time in milliseconds, written as a decimal
            // string.
            if (TextUtils.isEmpty(osInput.getTimestamp())) {
                osInput.setTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            // Signing must come after the two fills above, because getSortParams reads the input's
            // fields, which by now include the app key and timestamp. A signature the caller
            // already set is left as it is.
            if (TextUtils.isEmpty(osInput.getSignature())) {
                osInput.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getNewSignature(), ToonNetUtils.getSortParams(osInput)));
            }
            return getopenSearch(osInput).flatMap(
                    new Func1<Pair<MetaBean, OpenSearchResponse>, Observable<OpenSearchResponse>>() {
                        @Override
                        public Observable<OpenSearchResponse> call(Pair<MetaBean, OpenSearchResponse> metaBeanOpenSearchResponsePair) {
                            return toObservable(metaBeanOpenSearchResponsePair);
                        }
                    });
        }
        return null;
    }

    /**
     * Posts the whole input object as the request body to the search host and pairs the meta with
     * the Gson-parsed response, leaving the code check to openSearch.
     */
    public Observable<Pair<MetaBean, OpenSearchResponse>> getopenSearch(OpenSearchInput inputForm){
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("query.provider.example", open_search, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OpenSearchResponse>>() {
                    @Override
                    public Pair<MetaBean, OpenSearchResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();
                        OpenSearchResponse result = gson.fromJson(strJson, new TypeToken<OpenSearchResponse>() {
                                }.getType());
                        return new Pair<MetaBean, OpenSearchResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }


}
