/*
 * Declares the view and presenter pair for a colleague contact list. The presenter loads pages by
 * a lastRank string, runs keyword searches, registers a refresh receiver, and handles activity
 * results and phone saving. The view draws Node lists, search feeds and empty states, and supplies
 * the current search text.
 */
package com.syvero.companycontact.contract;

import android.content.Intent;

import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface CompanyContactContactListColleagueContract {
    interface View extends IBaseExtraView<Presenter> {
        void showDataView(List<Node> list, boolean isFrist, String noResultString);

        void showEmptyData();

        void showEmptyView(boolean isShow);

        String getSearchText();

        void showSearchDataView(List<TNPFeed> list, String keyword);

        void closeLoadingDialog();

    }

    interface Presenter extends IBasePresenter {
        void loadData(String lastRank);

        void setAddTextChangedListener(String s, String rightsIds);

        void setRefreshFrameReceiver();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * android.view.View is written out in full because the nested View interface would
         * otherwise shadow it here.
         */
        void setStaffSavePhone(Object o, int type, android.view.View view);

        void savePhone();

    }
}
