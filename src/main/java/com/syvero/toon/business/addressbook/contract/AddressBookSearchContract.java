/*
 * Pairs the address book search screen with its presenter. The view shows the found contacts and
 * opens a contact's detail page; the presenter takes the typed keyword, list taps and the detail
 * screen's result.
 */
package com.syvero.toon.business.addressbook.contract;

import android.widget.AdapterView;
import android.text.Editable;
import android.content.Intent;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import java.util.List;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface AddressBookSearchContract {

    interface View extends IBaseView<Presenter> {
        /**
         * searchText is the trimmed keyword, or null when the list is shown again after a detail
         * page returns.
         */
        void showListView(List<AddressBookBean> list, String searchText);

        void showDetailPage(AddressBookBean addressBookBean);

    }

    interface Presenter extends IBasePresenter {
        void searchData(Editable keyword);

        /**
         * position indexes the presenter's last result list.
         */
        void openDetail(AdapterView<?> parent, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
