/*
 * Declares the group search screen. The presenter loads a card's group categories and pages of
 * nearby groups, and handles taps on either list and on the search entry. The view shows the
 * categories, updates or refreshes the group list, or shows an empty page of a given type.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.contact.adapter.ContactChooseClassifyAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import java.util.List;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface ContactSearchGroupContract {

    interface View extends IBaseView<Presenter> {
        void showClassifyData(List<TNPSubscribeCategory> categoryList);

        void updateListView(List<DiscoveryListBean> result);

        /**
         * TYPE selects which empty state is shown.
         */
        void showEmptyData(int type);

        void refreshListView();

    }

    interface Presenter extends IBasePresenter {
        void loadSearchGroupData(String feedId);

        /** Loads the page PAGEINDEX of the groups nearby. */
        void getData(int pageIndex);

        int getCurrentPager();

        void onAroundItemClick(DiscoveryHomeAdapter adapter, int position);

        void onClassifyItemClick(ContactChooseClassifyAdapter adapter, int position);

        void openSearchView();
    }
}
