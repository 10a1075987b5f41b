/*
 * Outlines the smart city second-level list, whose model runs an open search with an
 * OpenSearchInput. The presenter covers init with a title and list flag, loading and refreshing by
 * key or type, search clicks, activity results and item clicks. It also handles permission denial
 * and the confirm clicks of the GPS permission, GPS and network dialogs the view can show.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * 智慧城市二级列表JC
 */
public interface SmartCityContract {

    interface Model {

        Observable<OpenSearchResponse> openSearch(OpenSearchInput mOpenSearchInput);

    }

    interface View extends IBaseView<Presenter> {
        /**
         * Neither update call carries data; the rows are available from Presenter.getRoundData.
         */
        void updateTypeListView();

        void updateList();

        void LoadCompleted();

        void onRefreshComplete();

        void showOpenGpsPermissionDia();

        void showOpenGpsDia();

        void NetworkAnomaly();

        void showOpenNetDia();

        /**
         * The permission methods take varargs, so several permissions can be requested or checked
         * in one call.
         */
        void requestPermissions(String... permissions);

        boolean hasPermission(String... permissions);

    }

    interface Presenter extends IBasePresenter {

        void onPermissionDenied(List<String> perms);

        void loadData(final String key, boolean is);

        void onShow(final String key, final String title, boolean isList);

        void init(String title, boolean showList);

        void clickOpenGpsPremissionDialogSureClick();

        void clickOpenGpsDialogSureClick();

        void clickOpenNetDialogSureClick();

        void refresh(String type, boolean needRefresh);

        void searchViewClick(String keyWord);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean docsBean);

        List<OpenSearchResponse.DocsBean> getRoundData();
    }
}
