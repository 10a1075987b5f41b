/*
 * Declares the view and presenter pair for a customer card list. The presenter pages by lastRank
 * and reacts to search text, and the view renders entries, search matches and an empty state.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CompanyContactCustomerListContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * Paged entries come wrapped in PublicNode, but search results are plain card items.
         */
        void showDataView(List<PublicNode<TNPCustomerCardItem>> list, String noResultString);

        void showEmptyData();

        void showSearchDataView(List<TNPCustomerCardItem> list, String s);

        void closeLoadingDialog();

    }

    interface Presenter extends IBasePresenter {
        void loadData(String lastRank);

        void setAddTextChangedListener(String s);

    }
}
