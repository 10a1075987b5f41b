/*
 * Sets out the smart hospital second-level list. The model runs an open search with an
 * OpenSearchInput and emits an OpenSearchResponse. The view takes DocsBean lists through two
 * calls, updateRoundListView and showDataList, and also shows GPS and permission dialogs and
 * checks permissions. The presenter handles loading, paging by index with latitude and longitude,
 * item clicks, permission denial and the confirm clicks of those dialogs.
 */
package com.syvero.toon.business.homepageround.contract;

import android.app.Activity;

import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.homepageround.adapter.SmartCityAdapter;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 智慧医院二级列表JC
 */
public interface HospitalListContract {

    interface Model {

        Observable<OpenSearchResponse> openSearch(OpenSearchInput mOpenSearchInput);

    }

    interface View extends IBaseExtraView<ContactGroupContract.Presenter> {

        void updateRoundListView(List<OpenSearchResponse.DocsBean> docs);

        void onRefreshComplete();

        void showOpenGpsPermissionDia();

        void showDataList(List<OpenSearchResponse.DocsBean> docs);

        void showOpenGpsDia();

        void showToast(String mess);

        /**
         * Both permission methods take varargs, so one call can request or check several
         * permissions at once.
         */
        void requestPermissions(String... permissions);

        boolean hasPermission(String... permissions);

    }

    interface Presenter extends IBasePresenter {

        void loadData();

        void openNewHomePageRoundSearchActivity(Activity mSearchActivity, int REQUEST_CODE_SEARCH);

        /**
         * Coordinates are passed as strings, not numbers, so callers format them before the call.
         */
        void refreshList(int pageIndex, String latitude, String longitude, boolean isRefresh);

        void viewItemClick(int position, SmartCityAdapter mSmartCityAdapter);

        void onPermissionDenied(List<String> perms);

        void clickOpenGpsPermissionDialogSureClick();

        void clickOpenGpsDialogSureClick();

        void setJumpStatus();

    }
}
