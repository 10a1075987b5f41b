/*
 * Defines the address book module's entry points for other screens. It covers reading the phone's
 * contacts into the local store, listing stored contacts by Toon status, marking Toon users,
 * opening the list screen, and writing a card into the phone's contacts.
 */
package com.syvero.toon.business.addressbook.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

/**
 * The phone's address book as the contact screens use it: read into the local store, matched
 * against Toon users, and written back.
 */
public interface IAddressBookProvider {

    /** Whether the address book was read into the local store. */
    boolean isExistAddressBook();

    /** Reads the phone's address book into the local store; the phone numbers read. */
    List<String> insertAddressBookData();

    /** The stored entries with the status ("0": not on Toon, "1": on Toon, not exchanged, "2": exchanged). */
    List<AddressBookBean> getDataByStatus(String status);

    /** Marks the entries whose numbers belong to Toon users. */
    void updateInstallStatus(List<TNPUserGetUserIdByMobileOutput> users);

    /**
     * Opens the address book list screen with the title; the implementation puts showExchange in
     * as the default tab and passes type along.
     */
    void openAddressBookList(Activity activity, String title, int showInvite, int showExchange, int type);

    /** Saves the card (its view's fields, its photo) as a new contact of the phone. */
    void saveAddressBook(Activity activity, View cardView, byte[] photo, String feedId);

    /** Adds the photo to the contact picked in the phone's contact screen (DATA). */
    void openSystemContact(Activity activity, Intent data, byte[] photo, String feedId);
}
