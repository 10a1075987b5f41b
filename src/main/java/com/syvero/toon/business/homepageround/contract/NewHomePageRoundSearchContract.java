/*
 * Splits the community search into Model, View and Presenter. The model returns an Observable of
 * an open-search reply. The presenter runs refresh with a keyword and paging and fills the list
 * that getRoundData returns, and the view redraws from that list. A tapped item reaches the view
 * as a DetailInputFrom through setResultToActivity.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * MVP contract of the community search screens: the user types a name, the presenter searches the communities
 * around and the view lists them; a picked one goes back to the opener.
 */
public interface NewHomePageRoundSearchContract {

    interface Model {
        Observable<OpenSearchResponse> openSearch(OpenSearchInput input);
    }

    interface View extends IBaseView<Presenter> {

        void updateRoundListView();

        void onRefreshComplete();

        void showOrHideHeader(boolean isShow);

        void NetworkAnomaly();

        void LoadCompleted();

        /**
         * Receives the chosen place so the view can pass it back to the screen that opened the
         * search.
         */
        void setResultToActivity(DetailInputFrom detailInputFrom);

        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter {

        void init(Intent intent);

        void resetisJump();

        List<OpenSearchResponse.DocsBean> getRoundData();

        /**
         * Searches from startPos, num at a time; isgoon appends to the list instead of replacing it.
         */
        void refresh(String keyWord, String startPos, String num, boolean isgoon);

        void roundListViewItemClick(int position, OpenSearchResponse.DocsBean item);
    }
}
