/*
 * Splits the personal card info screen into a View that only displays the card's parts (name,
 * images, labels, age, trends, events, custom fields) and a Present that loads the data. The
 * presenter fills the View through its show methods, and the View forwards button taps, list
 * clicks and returned results back through Present.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dto.plugin.TNPActivitiesDetail;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;

import java.util.List;

/**
 * Ties the personal card info screen to its presenter.
 */
public interface CardPersonInfoContract {

    interface View extends IBaseView {
        void showName(String name);

        void showSubTitle(String subTitle);

        void showCardNo(String cardNo);

        void showAvatar(String avatarUrl);

        void showBackground(String backgroundUrl);

        void showLabel(List<TNPUserCardSelfIntrolLabel> tables);

        void showCardAge(String age);

        void showCardConstellation(String constellation);

        void showCardSex(String sex);

        void showDynamic(TrendsForFrameBean result);

        void showEvent(List<TNPActivitiesDetail> result);

        void showPersonInfo(List<CustomFieldBean> list);

        void showPersonDesc(String desc);

        void showPersonInterest(String interest);
    }

    interface Present extends IBasePresenter {
        void loadData();

        void dealBackButton();

        void onRightButtonClick();

        /**
         * Given the list and the clicked position, so the presenter can look up the clicked item
         * through the AdapterView.
         */
        void dynamicItemClick(AdapterView<?> parent, int position);

        void eventItemClick(AdapterView<?> parent, int position);

        void openMyDynamicList();

        void openChangeAvatar();

        void openQRCode();

        void openChangeBackground();

        /**
         * Takes the request code, result code and data of a returned activity result unchanged.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}
