/*
 * Declares a paged list of discovery groups. The presenter fetches pages and loads group data by
 * category id and name, and handles taps on list items. The view is told to update the list,
 * refresh it or show its empty state; the Model interface declares nothing.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import java.util.List;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Ties the screen to its presenter.
 */
public interface ContactClassifyGroupContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateListView(List<DiscoveryListBean> result);

        void showEmptyData();

        void refreshListView();

    }

    interface Presenter extends IBasePresenter {
        void getData(int pager);

        int getCurrentPager();

        void loadGroupData(String categoryId,String categoryName);

        void onAroundItemClick(DiscoveryHomeAdapter adapter, int position);

    }
}
