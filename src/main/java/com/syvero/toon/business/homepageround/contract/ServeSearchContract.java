/*
 * Outlines the popular app search screen. The model runs a search with an OpenSearchServiceInput
 * and emits a SearchServiceResponse. The presenter starts from an Intent, refreshes by key and
 * coordinates and exposes its DocsBean list through getRoundData. The view is told to redraw,
 * finish loading or show network, dialog and header states.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * 热门应用搜索  JC
 */
public interface ServeSearchContract {

    interface Model {

        Observable<SearchServiceResponse> openSearch(OpenSearchServiceInput mOpenSearchInput);

    }

    interface View extends IBaseView<Presenter> {

        void LoadCompleted();

        /**
         * Takes no arguments, so the view gets no rows with this call; the rows are available from
         * Presenter.getRoundData.
         */
        void updateRoundListView();

        void onRefreshComplete();

        void dismissLoadingDialogs();

        void NetworkAnomaly();

        void showOrHideHeader(boolean isShow);

        void showReminderDialog();

        void showLoadingDialogs(boolean isShow);

        void ShownetStatus();
    }

    interface Presenter extends IBasePresenter {

        void init(Intent intent);

        void refresh(String key, String lat, String lng, boolean needRefresh);

        List<SearchServiceResponse.DocsBean> getRoundData();

        void roundListViewItemClick(int position, SearchServiceResponse.DocsBean docsBean);

    }
}
