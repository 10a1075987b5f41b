/*
 * Declares the three roles of the personal card frame. The Model fetches the card list as an
 * RxJava Observable. The View is driven by the presenter through one show or hide call per piece
 * of the card, and the Presenter loads by visiting and visited feed ids and handles the view's
 * taps. IBaseExtraView's type parameter binds the View to its Presenter. Inside this interface the
 * name View means the nested interface, so Android's view type is written out in full wherever a
 * presenter method needs it.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import java.util.HashMap;
import java.util.List;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

import rx.Observable;

/**
 * Ties the personal card frame to its presenter.
 */
public interface CardFrameContract {

    interface Model {
        /**
         * The card results for FEEDID are delivered through the returned Observable, not returned
         * as a plain list.
         */
        Observable<List<TNPGetListCardResult>> getListCard(String feedId);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showSocialLevel(String socialLevel);

        void showServiceLevel(String s, String serviceLevel);

        void showBigIcon(String avatarId);

        void showTitleBar();

        void hideHead();

        void showDeleteView();

        void showLocationSpec(String location);

        void showIntroduce(String introduce);

        void setFeedId(String feedId);

        void showTitle(String title);

        void showAvatar(String avatarId);

        void showSmallAvatar(String avatarId);

        void showBackground(String backgroundId);

        void showSubtitle(String userName);

        /**
         * The raw List can hold items of more than one type; bubbleMap is keyed by Long ids.
         */
        void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleMap, int pluginIndex);

        void showInterest(String interest);

        void showCardNumber(String number);

        void showSchool(String school);

        void showOccupation(String occupation);

        void showBirthPlace(String birthPlace);

        void showResidence(String residence);

        void showSex(String sex);

        void showCardAge(String cardAge);

        void showCardConstellation(String cardConstellation);

        void showCardTable(List<TNPUserCardSelfIntrolLabel> list);

        void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> list);

        void showDynamic(TrendsForFrameBean bean);

        void showOperatorButton(boolean isStranger, boolean isPerscetion, int joinMethod);

        void showSocialInfoView(boolean isStranger);

        void showOtherLink(HashMap<Integer, String> linkType);

        void showHeadTitle(String title);

        void showRecommendData(List<TNPRecommendationListBean> list);

        void showProfessional(String professional);

        void showBloodType(String bloodType);

        void showBirthday(String birthday);

        void showCustomField(List<CustomFieldBean> customFields);

    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the visiting feed id first and the visited one second, the same order as in the
         * other frame contracts.
         */
        void loadData(String visitFeedId, String beVisitFeedId);

        void registerReceiver();

        void onRightIconClick(android.view.View cardFrameView);

        void openExchangeCard();

        void openCommunicate();

        void openPhone();

        void openEmail();

        void openMoreInfo();

        void openMeasureList();

        void openActivitiesList();

        void openActivitiesDetail(Object item);

        /**
         * Receives a bubble map of the same type that showPluginAndApp is given.
         */
        void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbleDetail);

        void openBigIcon();

        void openLocation();

        void openRecommend();

        void openDynamic();

        void Savedata2local();

        int isBlackLIstStatus();

        void skipToQRcodePage();


    }
}
