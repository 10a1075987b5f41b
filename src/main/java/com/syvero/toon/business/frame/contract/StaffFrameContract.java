/*
 * Declares the staff card frame's view and presenter; its Model declares nothing. The presenter
 * loads by visiting and visited feed ids, then drives the view with one show call per piece of the
 * staff card and its company. showCompanyInfo and showStaffInfo switch whole sections on or off.
 * Its tap handlers include opening the company's own frame and its circle.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import java.util.HashMap;
import java.util.List;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Ties the staff card frame to its presenter.
 */
public interface StaffFrameContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
        void showViewByAspect(boolean isVisitor, int exchangeCard, String feedId);

        void showTitleBar();

        void hideHead();

        void showTitle(String cardTitle);

        void showDepartment(String subTitle);

        void showAvatar(String avatarId);

        void showSmallAvatar(String avatarId);

        void showBigIcon(String avatarId);

        /**
         * Takes a list of CustomFieldBean such as StaffFrameBean.getOtherInfo returns, in which
         * each name is a field id written as text.
         */
        void showStaffOtherInfo(List<CustomFieldBean> customFields);

        /**
         * Unlike the other frames' showPluginAndApp, this takes no bubble map, only the raw list
         * and an int card type.
         */
        void showPluginAndApp(List registerAppOrLink, int cardType);

        void showCompanyAvatar(String companyAvatarId);

        void showStaffInfo(boolean isHasStaffInfo);

        void showAge(String age);

        void showConstellation(String constellation);

        void showSex(String sex);

        void showYearswork(String yearswork);

        void showHonor(String honor);

        void showSchool(String school);

        void showCompanyName(String companyName);

        void showCompanyIntroduction(String companyIntroduction);

        void showCompanyInfo(boolean isHasCompanyInfo);

        void showCardNo(String cardNo);

        void showPhone(String workbenchStaffPhone);

        void showMail(String workbenchStaffMail);

        void showOtherLink(HashMap<Integer, String> otherLinkMap);

        void showDynamic(TrendsForFrameBean trendsForFrameBean);

        void showBackground(String background);

        void setFeedId(String feedId);

        void showCardNumber(String cardNumber);

        void showHeadTitle(String getcardtitle);

        void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> dataList);

    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the visiting feed id first and the visited one second, as in the other frames.
         */
        void loadData(String visitFeedId, String beVisitFeedId);

        /**
         * Written as android.view.View because View here names the nested interface.
         */
        void onRightIconClick(android.view.View rootView);

        void openExchangeCard();

        void openCommunicate();

        void openPhone();

        void openEmail();

        void openMoreInfo();

        void openAppOrLink(Object item);

        void openBigIcon();

        void openDynamic();

        void openCircleDetail(Object item);

        void openCompanyFrame();

        void Savedata2local();

        int isBlackLIstStatus();

        void registerReceiver();

        void skipToQRcodePage();

        void openCircle();


    }
}
