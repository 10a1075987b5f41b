/*
 * Describes two sources of contacts: the phone's own address book, read anew on each call, and the
 * app's kept copy, keyed by contact id, which holds each number's Toon status and feed. Both
 * version maps use the contact id as key, so the phone's versions can be compared with the kept
 * ones entry by entry.
 */
package com.syvero.toon.business.addressbook.contract;

import android.graphics.Bitmap;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.dao.entity.PhoneFriend;

import java.util.List;
import java.util.Map;

/**
 * The phone's address book (read through the contacts provider) and the app's copy of it.
 */
public interface IAddressBookModel {

    /** Every contact of the phone with its numbers and web addresses. */
    List<AddressBookBean> getAllAndroidAddressBook();

    /** One contact of the phone, or null. */
    AddressBookBean getAndroidAddressBook(String contactId);

    /** The phone's contacts: contact id to the version of its record. */
    Map<String, String> getSysPhoneContactVersions();

    /** The kept contacts: contact id to the version of the record they were read from. */
    Map<String, String> getPhoneContactVersions();

    /**
     * Stores each contact under its id and replaces any kept contact with the same id.
     */
    void addOrUpdateAddressBookList(List<AddressBookBean> list);

    /** Removes the kept contact; with FROMPHONE also from the phone. */
    void deleteAddressBook(String contactId, boolean fromPhone);

    /**
     * The kept contact, or null when none has that id.
     */
    AddressBookBean getAddressBook(String contactId);

    /** The kept contacts with a number of STATUS (all when null), in the order of their initials. */
    List<AddressBookBean> getListByStatus(String status);

    /** The kept numbers of STATUS "0" (not known on Toon), except those in EXCLUDE. */
    List<String> getNotInstalledPhone(List<String> exclude);

    /** What is known of the number: its status and Toon feed, one entry per kept contact holding it. */
    List<PhoneFriend> getPhoneFriendByPhone(String phone);

    /** Sets, for each "number,status,feedId", the status and feed of the number in every kept contact. */
    void updateStatusByPhones(List<String> phoneStatus);

    /**
     * The phone contact's photo, or null when it has none or it cannot be read.
     */
    Bitmap getPhoto(String contactId);

    /** Whether the address book was kept. */
    boolean isExist();

    /** Forgets the photos read so far (they are read again). */
    void clear();
}
