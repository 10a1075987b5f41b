/*
 * Describes a screen that searches groups by group number. The presenter takes the search text,
 * keeps the matching list for the view to read through getList, and opens a chosen result. The
 * view shows the result, an empty state, toasts and the soft keyboard.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface SearchGroupByGroupNumContract {

    interface View extends IBaseView<SearchGroupByGroupNumContract.Presenter> {
        void setViewData(int resouceId, String content);

        void showEmptyView(boolean isShowEmptyView);

        void showToast(String toastText);

        void showSearchGroup();

        void showOrHideSoft(boolean isShow);
    }

    interface Presenter extends IBasePresenter {

        void setSearchGroup(String searchText);

        List<DiscoveryListBean> getList();

        void openFrame(DiscoveryListBean aroundBean);
    }
}
