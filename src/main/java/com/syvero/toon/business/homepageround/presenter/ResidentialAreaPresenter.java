/*
 * Loads the residential-area page. initData turns the activity's POI into JSON on a shared request
 * input and asks the app provider to encrypt a visitor/owner description. When that code arrives,
 * it starts five requests whose results reach the view on the main thread. Every request
 * subscription goes into one composite subscription, which onDestroyPresenter cancels and nulls;
 * the code callback checks for that null. openHtml reuses the stored POI and the default card to
 * open a routed portal page.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaAdvertItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaBannerItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaInput;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaInputPoi;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalData;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalTrendsItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionData;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionInput;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaRecommendData;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaRecommendItem;
import com.syvero.toon.business.homepageround.contract.ResidentialAreaContract;
import com.syvero.toon.business.homepageround.models.ResidentialAreaModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResidentialAreaPresenter implements ResidentialAreaContract.Presenter{

    private Context mContext;
    private ResidentialAreaContract.View mView;
    private ResidentialAreaContract.Model mModel;
    /**
     * Shared request input holding the POI JSON and the generated code. The banner, portal,
     * recommend and advert requests read it when they start, and the promotion request copies from
     * it.
     */
    private ResidentialAreaInput mInput;
    private DetailInputFrom mActivityData;
    /**
     * Collects every data-request subscription so one unsubscribe cancels them all; set to null on
     * destroy, which also marks the presenter as finished.
     */
    private CompositeSubscription mSubcription;
    /**
     * Built in initData and read again by openHtml; if openHtml runs before initData, Gson
     * serialises the null field as the text "null".
     */
    private ResidentialAreaInputPoi poi;

    /**
     * Only stores collaborators and creates empty holders; no data is requested until initData is
     * called.
     */
    public ResidentialAreaPresenter(Context context,
                                    ResidentialAreaContract.View view){
        this.mView = view;
        this.mContext = context;
        this.mModel = new ResidentialAreaModel();
        this.mInput = new ResidentialAreaInput();
        this.mSubcription = new CompositeSubscription();
    }


    @Override
    public void initData(DetailInputFrom activityData) {
        this.mActivityData = activityData;
        // With null activity data nothing happens: the view gets no POI, no code is requested and
        // no section loads.
        if(mActivityData!=null){
            // Created even when the activity has no POI, so the input then carries the JSON of an
            // empty object.
            poi = new ResidentialAreaInputPoi();
            DetailInputFrom.POI dpoi = mActivityData.getPoi();
            if(dpoi!=null) {
                poi.setAddress(dpoi.getAddress());
                // Concatenating with an empty string turns the distance into its string form,
                // which is what the request POI holds.
                poi.setDistance(dpoi.getDistance() + "");
                poi.setFlag(dpoi.getFlag());
                poi.setLatitude(dpoi.getLatitude());
                poi.setLongitude(dpoi.getLongitude());
                poi.setName(dpoi.getName());
                poi.setUid(dpoi.getUid());
                poi.setType(dpoi.getType());
            }
            // This JSON string, not the object, is what every later request sends as its POI.
            mInput.setPoi(new GsonBuilder().create().toJson(poi));
            TNBLogUtil.info("poi="+new GsonBuilder().create().toJson(poi));
            mView.setPoi(poi);
            // May be null when the user has no suitable card; generateText then writes an empty
            // feed_id.
            String feedid = getmDefaultCard();
            TNBLogUtil.info("生成code 默认名片="+feedid);
            OpenAppInfo info = new OpenAppInfo(feedid, feedid, null, null, null,
                    null, null, true, 0);
            info.visitType = 1;
            // Kept as a string because generateText compares it with the text values "3" and "2"
            // to pick the frame.
            info.aspect = BasicProvider.getInstance().getAspect(feedid, feedid) + "";
            info.appId = mModel.getAppId(mContext);
            info.isAddApp = false;
            info.url = "http://portal.example/transfer/index";
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            // Without an app provider no code is produced, so none of the data requests ever
            // start.
            if (appProvider != null) {

                TNPSecretKeyInput input = new TNPSecretKeyInput();
                input.setAppId(info.appId);
                input.setPlainText(generateText(info));
                TNBLogUtil.info("input.appid="+input.getAppId());
                TNBLogUtil.info("input.plaintext="+input.getPlainText());
                // the generated code is required by all following data requests
                appProvider.generateCypherText(input, new ToonModelListener<String>(){
                    @Override
                    public void onSuccess(MetaBean meta, String cypherText) {
                        // The code must be stored before getDataInfo runs, because each request
                        // reads it from mInput when it is built.
                        mInput.setCode(cypherText);
                        // If the presenter was destroyed while the code was being generated, the
                        // subscription holder is null and no requests start.
                        if (mSubcription != null) {
                            getDataInfo();
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // Failure is only logged; no request runs, so every page section stays in
                        // its initial state.
                        TNBLogUtil.info("code="+errorCode);
                    }
                });
            }
        }
    }


    // first personal card, otherwise first staff card, otherwise null
    private String getmDefaultCard(){
        List<TNPFeed> personList = FeedCardProvider.getInstance().getMyCardsByType("0");
        String feedId;
        if(personList!=null&&personList.size()>0){
            feedId = personList.get(0).getFeedId();
        }else{
            List<TNPFeed> staffList = FeedCardProvider.getInstance().getMyCardsByType("1");
            if(staffList!=null&&staffList.size()>0){
                feedId = staffList.get(0).getFeedId();
            }else{
                feedId = null;
            }
        }
        return feedId;
    }

    /**
     * All five requests start at once without waiting for each other, so they can finish in any
     * order. Each fills its own view section, and one failing does not affect the others.
     */
    private void getDataInfo(){
        getBannerInfo();
        getPortalInfo();
        getRecommendInfo();
        getAdvertInfo();
        getPromotionInfo();
    }

    private void getBannerInfo(){
        // Each request runs its network work on the IO scheduler and delivers results on the
        // Android main thread, so view calls happen on the UI thread. Errors are only logged.
        Subscription sub = mModel.getBanner(mContext,mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResidentialAreaBannerItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("error="+e.getMessage());
                    }

                    @Override
                    public void onNext(List<ResidentialAreaBannerItem> list) {
                        if(mView!=null){
                            mView.handleBanner(list);
                        }
                    }
                });

        // Registered so onDestroyPresenter can cancel it if it is still running.
        mSubcription.add(sub);
    }

    private void getPortalInfo(){
        Subscription sub = mModel.getPortal(mContext,mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResidentialAreaPortalData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("error="+e.getMessage());
                    }

                    @Override
                    public void onNext(ResidentialAreaPortalData data) {
                        // One portal response feeds two view sections: the app list and the header
                        // trends list, passed separately.
                        if(data!=null){
                            List<ResidentialAreaPortalItem> list = data.getApps();
                            mView.handlePortal(list);
                            List<ResidentialAreaPortalTrendsItem> trendsList = data.getHeader();
                            mView.handlePortalTrends(trendsList);
                        }
                    }
                });
        mSubcription.add(sub);
    }

    private void getRecommendInfo(){
        Subscription sub = mModel.getActivitys(mContext,mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResidentialAreaRecommendData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("error="+e.getMessage());
                    }

                    @Override
                    public void onNext(ResidentialAreaRecommendData data) {
                        if(data!=null) {
                            List<ResidentialAreaRecommendItem> list = data.getDataList();
                            String moreUrl = data.getMoreUrl();
                            // The list and its "more" link are delivered together so the view can
                            // show both from one response.
                            mView.handleRecommend(list,moreUrl);
                        }
                    }
                });

        mSubcription.add(sub);
    }

    private void getAdvertInfo(){
        Subscription sub = mModel.getAdvert(mContext,mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResidentialAreaAdvertItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("error="+e.getMessage());
                    }

                    @Override
                    public void onNext(List<ResidentialAreaAdvertItem> list) {
                        if(mView!=null){
                            mView.hanleAdvert(list);
                        }
                    }
                });

        mSubcription.add(sub);
    }

    private void getPromotionInfo(){
        // Promotion uses its own input type. The code and POI are copied from mInput at call time,
        // so this is only correct after the code callback has stored the code.
        ResidentialAreaPromotionInput promotionInput = new ResidentialAreaPromotionInput();
        promotionInput.setCode(mInput.getCode());
        promotionInput.setPoi(mInput.getPoi());
        promotionInput.setPagesize("0");

        Subscription sub = mModel.getPromotion(mContext,promotionInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResidentialAreaPromotionData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info("error="+e.getMessage());
                    }

                    @Override
                    public void onNext(ResidentialAreaPromotionData data) {
                        if(data!=null){
                            List<ResidentialAreaPromotionItem> list = data.getDataList();
                            mView.handlePromotion(list);
                        }
                    }
                });
        mSubcription.add(sub);
    }

    // builds the JSON plain text that is turned into the request code
    private String generateText(OpenAppInfo info) {
        // Produces JSON shaped as visitor {feed_id, user_id}, owner {feed_id, company_id}, frame
        // and toon_type; HashMap gives no fixed key order.
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, String> visitorMap = new HashMap<>();
        // Null ids become empty strings so the keys are always present in the JSON.
        visitorMap.put("feed_id", info.feedId == null ? "" : info.feedId);
        visitorMap.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        TNBLogUtil.info("user_id="+SharedPreferencesUtil.getInstance().getUserId());

        dataMap.put("visitor", visitorMap);
        HashMap<String, String> ownerMap = new HashMap<>();
        ownerMap.put("feed_id", info.beVisitFeedId == null ? "" : info.beVisitFeedId);
        ownerMap.put("company_id", info.companyId == null ? "" : info.companyId);
        dataMap.put("owner", ownerMap);
        // Traced: aspect "3" gives "sf", "2" gives "ff", and any other value gives "af".
        dataMap.put("frame", TextUtils.equals(info.aspect, "3") ? "sf" : TextUtils.equals(info.aspect, "2")
                ? "ff" : "af");
        dataMap.put("toon_type", ToonMetaData.TOON_APP_TYPE + "");
        return new Gson().toJson(dataMap);
    }


    @Override
    public void openHtml(String visitFeedId, String linkUrl,
                         String visitedFeedId, String appId) {
        // Stays empty if encoding throws, in which case the app is opened with an empty URL.
        String url = "";
        try {
            // The link is URL-encoded as UTF-8 (for example "a b" becomes "a+b") and then
            // Base64-encoded, while the POI JSON is appended as is.
            url = "http://portal.example/api/index/route?url=" +
                    new String(Base64.encode(URLEncoder.encode(linkUrl, "UTF-8").getBytes()))+"&poi="+
                    new GsonBuilder().create().toJson(poi);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the same card lookup as initData, so the page opens under the first personal card,
        // else the first staff card.
        String feedid = getmDefaultCard();
        // The routed URL goes in the fifth constructor argument, and the default card is used as
        // both visiting and visited feed.
        OpenAppInfo info = new OpenAppInfo(feedid, feedid, null, null, url,
                null, null, true, 0);
        info.visitType = 1;
        info.aspect = BasicProvider.getInstance().getAspect(feedid, feedid) + "";
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            // The stored context must be an Activity here, otherwise the cast throws
            // ClassCastException.
            appProvider.openAppDisplay((Activity) mContext, info);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubcription!=null){
            // Cancelling stops pending requests from calling the view after it is gone. The null
            // set next stops a late code callback from starting new ones.
            mSubcription.unsubscribe();
            mSubcription = null;
        }
    }
}
