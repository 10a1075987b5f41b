/*
 * Pairs the contact list screen with its presenter: the view shows the split contact lists and two
 * dialogs, while the presenter opens pages, loads, syncs and deletes entries, and checks phone
 * numbers.
 */
package com.syvero.toon.business.addressbook.contract;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookListNewContract {
    interface View extends IBaseView<Presenter>{
        /**
         * Either list may be null; the presenter passes null for both when there is no data or
         * loading fails.
         */
        void showListViewData(List<AddressBookBean> installList, List<AddressBookBean> noInstallList);

        void showNoDataDialog();

        void showSyncDialog(List<String> mobileList);
    }

    interface Presenter extends IBasePresenter{

        void openSearchPage();

        void openDetailPage(AddressBookBean bean);

        void loadData(String selectIndex);

        void syncAddressBook();

        void deleteItem(AddressBookBean bean);

        void checkPhoneStatus(boolean flag, List<String> strings);
    }
}
