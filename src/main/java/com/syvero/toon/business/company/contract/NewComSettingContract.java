/*
 * The contract of the company setting screen. The view shows the card's feed, its registered links
 * and apps, its toon apps and an exchange-mode flag. The presenter opens the related detail and
 * settings pages and deletes entries.
 */
package com.syvero.toon.business.company.contract;

import android.widget.AdapterView;

import java.util.List;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the company screen to its presenter.
 */
public interface NewComSettingContract {

    interface View extends IBaseView<Presenter> {
        void setData(TNPFeed feed);

        void showListLinks(List<TNPGetListRegisterAppOutput> linkList);

        void showListApps(List<TNPGetListRegisterAppOutput> appList);

        void showListToonApps(List<TNPToonAppOutput> appList);

        void setExchangeMode(String isFalg);

    }

    interface Presenter extends IBasePresenter {
        int getCardType();

        void sendBroadCast();

        void openAuth();

        void openOtherContacts();

        void openCardExchangMode();

        void openScreenTrendsStaff();

        void openScreenMyTrendsStaff();

        void openTrendsBlackList();

        void openLocationSettingView();

        /**
         * These methods take the arguments of an AdapterView item click unchanged, so the
         * presenter finds the clicked row from the parent and the position.
         */
        void openCreateAppDetailView(AdapterView<?> parent, int position, long id);

        void openCreateLinkDetailView(AdapterView<?> parent, int position, long id);

        void openSettingAppDetailView(AdapterView<?> parent, int position, long id);

        void openSettingLinkDetailView(AdapterView<?> parent, int position, long id);

        void openToonAppDetailView(AdapterView<?> parent, int position, long id);

        /**
         * The delete methods take the same click arguments, so they can be wired straight to
         * long-click or item-click listeners.
         */
        void deleteAppInfo(AdapterView<?> parent, int position, long id);

        void deleteLinkInfo(AdapterView<?> parent, int position, long id);

        void deleteToonAppInfo(AdapterView<?> parent, int position, long id);
    }
}
