/*
 * Pairs the nearby page's View and Presenter around one shared list. The view reads the
 * presenter's list from getRoundData, and the presenter changes it in place before calling
 * updateRoundListView. Types arrive through updateTypeListView and then setType. Each load ends
 * with showOrHideRoundHeader and onRefreshComplete, so the pull-to-refresh state always closes.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * MVP contract of the nearby ("周边") page: the view shows the place types, the places of the chosen type, the search
 * history and the prompts (open GPS, allow location, open the network); the presenter locates the user and loads.
 */
public interface ANewHomePageRoundContract {

    interface View extends IBaseView<Presenter> {

        void updateTypeListView(List<SearchOfAmbitusResponse> data);

        /**
         * Redraws from getRoundData(); it takes no data because the presenter has already changed
         * that list in place.
         */
        void updateRoundListView();

        void updateHistoryListView(boolean hasHistory);

        void showOrHideRoundHeader(boolean isShow);

        /**
         * Called when a request fails, just before onRefreshComplete.
         */
        void NetworkAnomaly();

        void LoadCompleted();

        void onRefreshComplete();

        void showOpenGpsDia();

        void showOpenGpsPermissionDia();

        void showOpenNetDia();

        void requestPermissions(String... permission);

        /**
         * Called just after the presenter clears the list for a fresh first page, before new rows
         * are added.
         */
        void updateList();

        /**
         * The place types around the user, and the distance expression of the user's position.
         */
        void setType(List<SearchOfAmbitusResponse> data, String distanceField);

        void setCity(String city, boolean isGPS);

        void showToast(String msg);

        /**
         * Enables or disables the type buttons while a load runs.
         */
        void setButtonEnable(boolean enable);
    }

    interface Presenter extends IBasePresenter {

        List<OpenSearchResponse.DocsBean> getRoundData();

        void refresh();

        void onShow();

        void loadData(SearchOfAmbitusResponse type, String startPos, boolean isGoOn);

        void searchViewClick(SearchOfAmbitusResponse type);

        void historyListViewItemClick(OpenSearchResponse.DocsBean docsBean);

        void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean docsBean);
    }
}
