/*
 * Sets up the community square screen. The model gives the app id for a Context and five
 * observable feeds for banner, portal, promotion, advert and activity data; each takes a Context
 * and an input, and only promotion uses ResidentialAreaPromotionInput. The view has one handler
 * per kind of data; handlePortal and handlePortalTrends match the apps and header lists of
 * ResidentialAreaPortalData. It also has load dialogs, a POI setter and the current Activity. The
 * presenter starts from initData and opens pages through openHtml.
 */
package com.syvero.toon.business.homepageround.contract;

import android.app.Activity;
import android.content.Context;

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
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 小区广场JC
 */
public interface ResidentialAreaContract {

    interface Model {

        /**
         * Unlike the feeds, the app id is returned directly rather than as an Observable.
         */
        String getAppId(Context context);

        Observable<List<ResidentialAreaBannerItem>> getBanner(Context context, ResidentialAreaInput residentialAreaInput);

        Observable<ResidentialAreaPortalData> getPortal(Context context, ResidentialAreaInput residentialAreaInput);

        Observable<ResidentialAreaPromotionData> getPromotion(Context context, ResidentialAreaPromotionInput residentialAreaPromotionInput);

        Observable<List<ResidentialAreaAdvertItem>> getAdvert(Context context, ResidentialAreaInput residentialAreaInput);

        /**
         * Emits ResidentialAreaRecommendData, the list and moreUrl pair that handleRecommend takes
         * as two arguments.
         */
        Observable<ResidentialAreaRecommendData> getActivitys(Context context, ResidentialAreaInput residentialAreaInput);
    }

    interface View extends IBaseExtraView<ResidentialAreaContract.Presenter> {

        void dismissLoadDialog();

        void handleBanner(List<ResidentialAreaBannerItem> data);

        void handlePortal(List<ResidentialAreaPortalItem> data);

        void handlePortalTrends(List<ResidentialAreaPortalTrendsItem> data);

        void handleRecommend(List<ResidentialAreaRecommendItem> data, String moreUrl);

        void handlePromotion(List<ResidentialAreaPromotionItem> data);

        void hanleAdvert(List<ResidentialAreaAdvertItem> data);

        void setPoi(ResidentialAreaInputPoi poi);

        void showLoadDialog();

        Activity getCurrentActivity();

    }

    interface Presenter extends IBasePresenter {
        void initData(DetailInputFrom detailFrom);

        /**
         * All four arguments are strings, in order url, app id, type and title, so the compiler
         * cannot catch two of them swapped.
         */
        void openHtml(String htmlurl, String APPID, String type, String title);
    }
}
