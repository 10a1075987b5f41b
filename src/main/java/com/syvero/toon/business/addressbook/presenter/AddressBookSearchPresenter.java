/*
 * Searches the kept address book as the user types: every keystroke reloads all kept contacts and
 * keeps those whose name or number string contains the keyword. The last result is held in the
 * presenter, and taps and detail results are resolved against it, so positions in the view must
 * follow the order of that list. Once onDestroyPresenter clears the view, later calls update
 * nothing.
 */
package com.syvero.toon.business.addressbook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookSearchContract;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the kept address book by name or number as the user types, and opens a found contact.
 */
public class AddressBookSearchPresenter implements AddressBookSearchContract.Presenter {

    private AddressBookSearchContract.View mView;
    private final IAddressBookModel model = new AddressBookModel();
    /**
     * Last result shown; openDetail indexes into it and onActivityResult refreshes it.
     */
    private final List<AddressBookBean> result = new ArrayList<>();

    public AddressBookSearchPresenter(AddressBookSearchContract.View view) {
        this.mView = view;
    }

    @Override
    public void searchData(Editable keyword) {
        // A null keyword counts as empty; an empty keyword clears the list.
        String key = keyword == null ? "" : keyword.toString().trim();
        result.clear();
        if (!key.isEmpty()) {
            for (AddressBookBean bean : model.getListByStatus(null)) {
                // && binds tighter than ||, so each side checks for null before matching. The
                // match is a case-sensitive substring test, and it runs on the whole
                // comma-separated number string.
                if (bean.getName() != null && bean.getName().contains(key)
                        || bean.getMobilePhone() != null && bean.getMobilePhone().contains(key)) {
                    result.add(bean);
                }
            }
        }
        if (mView != null) {
            // The view gets a copy, so later searches do not change the list it holds.
            mView.showListView(new ArrayList<>(result), key);
        }
    }

    @Override
    public void openDetail(AdapterView<?> parent, int position) {
        // Taps outside the current result are ignored.
        if (mView != null && position >= 0 && position < result.size()) {
            mView.showDetailPage(result.get(position));
        }
    }

    /** A contact changed on its detail page: the search shows the kept list anew. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any requestCode is accepted. Contacts no longer kept drop out of the list, and the rest
        // are replaced by their kept version.
        if (resultCode == Activity.RESULT_OK && mView != null) {
            List<AddressBookBean> fresh = new ArrayList<>();
            for (AddressBookBean bean : result) {
                AddressBookBean kept = model.getAddressBook(bean.getContactId());
                if (kept != null) {
                    fresh.add(kept);
                }
            }
            result.clear();
            result.addAll(fresh);
            mView.showListView(new ArrayList<>(result), null);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
