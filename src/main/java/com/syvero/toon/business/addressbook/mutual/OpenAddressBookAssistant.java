package com.syvero.toon.business.addressbook.mutual;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.view.AddressBookSearchNewActivity;
import com.syvero.toon.common.jump.RouterEngine;

/**
 * Opens the address book screens: its search by class, a contact's detail by its toon:// address.
 */
public class OpenAddressBookAssistant {

    /**
     * The result comes back to the activity under requestCode.
     */
    public void openAddressBookSearch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressBookSearchNewActivity.class), requestCode);
    }

    /** Opens the detail of the contact (toon://addressBook/detail), its back button reading BACKTITLE. */
    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle, int requestCode) {
        // Uri.encode keeps characters such as '&' or spaces in the id and title from breaking the
        // query. The router then reaches AddressBookProvider's "/detail" path of the "addressBook"
        // module with these three parameters.
        RouterEngine.getInstance().openUri(activity, "toon://addressBook/detail?contactId=" + Uri.encode(bean.getContactId())
                + "&backTitle=" + Uri.encode(backTitle) + "&requestCode=" + requestCode, true);
    }
}
