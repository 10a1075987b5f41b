/*
 * Serves the address book module to other screens through the router: the kept copy through
 * AddressBookModel, import and status updates through AddressBookOperationUtil, and the list and
 * detail screens through explicit intents. It also writes a card's Toon address and photo into the
 * phone's contacts, either through the phone's own new-contact screen or by inserting data rows
 * directly into a contact the user picked. Each call creates its own model or helper, so nothing
 * is shared here.
 */
package com.syvero.toon.business.addressbook.provider;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.business.addressbook.view.AddressBookDetailActivity;
import com.syvero.toon.business.addressbook.view.AddressBookListNewActivity;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book as the contact screens reach it: the kept copy (AddressBookModel), its import and status
 * (AddressBookOperationUtil), its screens, and writing a Toon card into the phone's contacts (a contact with
 * the card's name, photo and its "toon://FEEDID" address).
 */
@ToonModuleAnnotation(module = "addressBook")
public class AddressBookProvider implements IAddressBookProvider {

    @Override
    public boolean isExistAddressBook() {
        // True only when the kept map holds at least one contact.
        return new AddressBookModel().isExist();
    }

    @Override
    public List<String> insertAddressBookData() {
        return new AddressBookOperationUtil().insertLocalData();
    }

    @Override
    public List<AddressBookBean> getDataByStatus(String status) {
        return new AddressBookModel().getListByStatus(status);
    }

    @Override
    public void updateInstallStatus(List<TNPUserGetUserIdByMobileOutput> users) {
        new AddressBookOperationUtil().updateInstallState(users);
    }

    @Override
    public void openAddressBookList(Activity activity, String title, int showInvite, int showExchange, int type) {
        Intent intent = new Intent(activity, AddressBookListNewActivity.class);
        intent.putExtra("title", title);
        // showExchange is passed as the tab the list opens on.
        intent.putExtra("default_select_tab", showExchange);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** Opens the detail of the kept contact CONTACTID (toon://addressBook/detail), its back button reading BACKTITLE. */
    @ToonPathAnnotation(path = "/detail")
    public void openAddressBookDetail(Activity activity, @ToonParamsAnnotation(paramsName = "contactId") String contactId,
                                      @ToonParamsAnnotation(paramsName = "backTitle") String backTitle,
                                      @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        Intent intent = new Intent(activity, AddressBookDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("backTitle", backTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the phone's new-contact screen filled with the card's name, photo and Toon address. */
    @Override
    public void saveAddressBook(Activity activity, View cardView, byte[] photo, String feedId) {
        // When the feed is not found, the screen opens without a name.
        TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
        // Opens the phone's own new-contact screen; nothing is saved unless the user confirms it
        // there.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (feed != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, feed.getTitle());
        }
        ArrayList<android.content.ContentValues> data = new ArrayList<>();
        // The Toon address row is always added; the photo row only when bytes are given.
        data.add(website(feedId));
        if (photo != null) {
            data.add(photo(photo));
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        activity.startActivity(intent);
    }

    /** Adds the card's Toon address and photo to the contact the user picked in the phone's contacts (DATA). */
    @Override
    public void openSystemContact(Activity activity, Intent data, byte[] photo, String feedId) {
        // Without a picked contact, for example when the pick was cancelled, nothing happens.
        Uri contact = data == null ? null : data.getData();
        if (contact == null) {
            return;
        }
        // -1 marks that no raw contact was found; only the first raw contact of the picked contact
        // is used.
        long rawId = -1;
        try (Cursor c = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[]{contact.getLastPathSegment()}, null)) {
            if (c != null && c.moveToFirst()) {
                rawId = c.getLong(0);
            }
        } catch (RuntimeException e) {
            return;
        }
        if (rawId < 0) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Both rows are inserted on that raw contact in one batch.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId).withValues(website(feedId)).build());
        if (photo != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId).withValues(photo(photo)).build());
        }
        try {
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            // the phone refused the change; the contact stays as it was
        }
    }

    private static android.content.ContentValues website(String feedId) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Website.URL, "toon://" + feedId);
        return v;
    }

    /**
     * A photo row holding the given bytes as they are.
     */
    private static android.content.ContentValues photo(byte[] photo) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        return v;
    }
}
