/*
 * Declares the company frame's view and presenter; its Model declares nothing. The presenter loads
 * by visiting and visited feed ids, and the view has one show call per piece of the company card,
 * plus toggles such as showCompanyView and showViewByAspect. Unlike the personal card's presenter,
 * this one also declares onDestroyView.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.common.dao.entity.BubbleDetail;
import java.util.HashMap;
import java.util.List;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Ties the company frame to its presenter.
 */
public interface CompanyFrameContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
        void showServiceLevel(String serviceLevelName, String serviceLevel);

        void showPhone(String phone);

        void showMail(String email);

        void showCompanyName(String companyName);

        void showCompanyICON(String companyIcon);

        void showCompanyView(boolean flag);

        void showCompanyLocation(String cityName);

        void showAvatar(String url);

        void showSmallAvatar(String url);

        void showIntroduction(String introduction);

        void showCardNumber(String cardNumber);

        void showIndustry(String industry);

        void showSummary(String introduce);

        void showMailingAddress(String address);

        void showBigIcon(String url);

        /**
         * The raw List can hold items of several types, such as the Object items that
         * CompanyFrameBean.getShowApps returns; bubbleList is keyed by Long ids.
         */
        void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleList, int badgeType);

        void showOperatorButton(boolean isStranger, boolean isSimpleCompany, int searchType, String feedId);

        void showDynamic(TrendsForFrameBean trendsForFrameBean);

        void setFeedId(String feedId);

        void showTitleBar();

        void hideHead();

        void showRecommendData(List<TNPRecommendationListBean> contentBeen);

        void showLocationSpec(String locationSpec);

        void showOtherLink(HashMap<Integer, String> links);

        void showBackground(String bankPicUrl);

        void showHeadTitle(String CardTitle);

        void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> data);

        void showViewByAspect(boolean isLabel);

    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the visiting feed id first and the visited one second.
         */
        void loadData(String visitFeedId, String beVisitFeedId);

        void registerReceiver();

        /**
         * Written as android.view.View because View here names the nested interface.
         */
        void onRightIconClick(android.view.View rootView);

        void skipToQRcodePage();

        void openExchangeCard();

        void openCommunicate();

        void openPhone();

        void openEmail();

        void openMoreInfo();

        void openMeasureList();

        /**
         * Takes only the item, with no bubble map, unlike the personal card's openAppOrLink.
         */
        void openAppOrLink(Object item);

        void openBigIcon();

        void openRecommend();

        void openLocation();

        void openCircleDetail(Object item);

        void Savedata2local();

        void openDynamic();

        int isBlackLIstStatus();

        /**
         * Lets the view tell the presenter that it is being torn down.
         */
        void onDestroyView();


    }
}
