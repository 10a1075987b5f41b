/*
 * Reads contacts from the Android contacts provider and keeps the app's own copy as one JSON map,
 * from contact id to bean, in SharedPreferences. Each change to the kept copy loads the whole map,
 * edits it and saves it again while holding a static lock, so instances created separately still
 * do not lose each other's writes. Number-level data is read from the parallel comma-separated
 * fields with split and pad. Contact photos are cached in a static map until clear().
 */
package com.syvero.toon.business.addressbook.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.common.dao.entity.PhoneFriend;
import com.syvero.toon.common.utils.AppContextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's address book through the contacts provider and keeps the app's copy (with the Toon
 * status of each number) as JSON in the app's private storage.
 */
public class AddressBookModel implements IAddressBookModel {

    /**
     * SharedPreferences file and key under which the whole kept map is stored as one JSON string.
     */
    private static final String PREFS = "address_book";
    private static final String KEY = "book";
    /**
     * Static, so all instances share it; callers often create a fresh model for each call.
     */
    private static final Object LOCK = new Object();
    /**
     * Null photos are cached too, so a contact without a photo is not queried again until clear().
     */
    private static final Map<String, Bitmap> PHOTOS = new HashMap<>();
    private final Gson gson = new Gson();

    private static ContentResolver resolver() {
        return AppContextUtils.getAppContext().getContentResolver();
    }

    @Override
    public List<AddressBookBean> getAllAndroidAddressBook() {
        List<AddressBookBean> list = new ArrayList<>();
        // Issues one data query per contact id, in the order the raw-contacts query returned the
        // ids.
        for (String id : getSysPhoneContactVersions().keySet()) {
            AddressBookBean bean = getAndroidAddressBook(id);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public AddressBookBean getAndroidAddressBook(String contactId) {
        AddressBookBean bean = null;
        try (Cursor c = resolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{contactId}, null)) {
            if (c == null) {
                return null;
            }
            // The bean is created on the first data row, so an id with no data rows yields null.
            while (c.moveToNext()) {
                if (bean == null) {
                    bean = new AddressBookBean();
                    bean.setContactId(contactId);
                }
                String type = c.getString(0);
                String value = c.getString(1);
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                    // If a contact has several name rows, the last one read wins.
                    bean.setName(value);
                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type) && value != null) {
                    bean.getPhoneList().add(value);
                } else if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(type) && value != null) {
                    bean.getWebsiteList().add(value);
                }
            }
        } catch (RuntimeException e) {
            // A failing query, for example without contacts permission, yields null, and
            // getAllAndroidAddressBook then skips the contact.
            return null;
        }
        if (bean != null) {
            // Runs a full raw-contacts query just to read this one contact's version.
            bean.setSysVersion(getSysPhoneContactVersions().get(contactId));
        }
        return bean;
    }

    @Override
    public Map<String, String> getSysPhoneContactVersions() {
        Map<String, String> versions = new LinkedHashMap<>();
        try (Cursor c = resolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.VERSION},
                ContactsContract.RawContacts.DELETED + "=0", null, null)) {
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                if (id != null) {
                    // A contact with several raw contacts appears once, holding the version of the
                    // last raw contact read.
                    versions.put(id, c.getString(1));
                }
            }
        } catch (RuntimeException e) {
            // On failure, the versions read so far are returned.
            return versions;
        }
        return versions;
    }

    @Override
    public Map<String, String> getPhoneContactVersions() {
        Map<String, String> versions = new LinkedHashMap<>();
        // Reads the kept map without taking LOCK.
        for (AddressBookBean bean : load().values()) {
            versions.put(bean.getContactId(), bean.getSysVersion());
        }
        return versions;
    }

    @Override
    public void addOrUpdateAddressBookList(List<AddressBookBean> list) {
        if (list == null) {
            return;
        }
        synchronized (LOCK) {
            Map<String, AddressBookBean> all = load();
            for (AddressBookBean bean : list) {
                if (bean != null && bean.getContactId() != null) {
                    // The whole bean is replaced, so any status and feed kept under the old entry
                    // are lost unless the new bean carries them.
                    all.put(bean.getContactId(), bean);
                }
            }
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            save(all);
        }
    }

    @Override
    public void deleteAddressBook(String contactId, boolean fromPhone) {
        synchronized (LOCK) {
            Map<String, AddressBookBean> all = load();
            // The map is saved only when a kept entry was actually removed.
            if (all.remove(contactId) != null) {
                save(all);
            }
        }
        // Deletion on the phone runs after the local removal, outside the lock, and deletes every
        // raw contact of that contact.
        if (fromPhone && contactId != null) {
            try {
                resolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{contactId});
            } catch (RuntimeException e) {
                // the contact may already be gone from the phone
            }
        }
    }

    @Override
    public AddressBookBean getAddressBook(String contactId) {
        synchronized (LOCK) {
            return load().get(contactId);
        }
    }

    @Override
    public List<AddressBookBean> getListByStatus(String status) {
        List<AddressBookBean> list = new ArrayList<>();
        synchronized (LOCK) {
            for (AddressBookBean bean : load().values()) {
                // A contact matches when any of its numbers has the status: status "0,1" matches
                // both "0" and "1".
                if (status == null || split(bean.getStatus()).contains(status)) {
                    list.add(bean);
                }
            }
        }
        // A null initial compares as the text "null", so it sorts after any initial starting with
        // an uppercase letter.
        Collections.sort(list, (a, b) -> String.valueOf(a.getInitial()).compareTo(String.valueOf(b.getInitial())));
        return list;
    }

    @Override
    public List<String> getNotInstalledPhone(List<String> exclude) {
        List<String> phones = new ArrayList<>();
        synchronized (LOCK) {
            for (AddressBookBean bean : load().values()) {
                List<String> numbers = split(bean.getMobilePhone());
                List<String> statuses = split(bean.getStatus());
                for (int i = 0; i < numbers.size(); i++) {
                    String n = numbers.get(i);
                    // A number without a status entry counts as "0": for numbers "a,b" and status
                    // "1", number b is listed.
                    String s = i < statuses.size() ? statuses.get(i) : "0";
                    // A number is listed once even if several contacts hold it.
                    if ("0".equals(s) && !phones.contains(n) && (exclude == null || !exclude.contains(n))) {
                        phones.add(n);
                    }
                }
            }
        }
        return phones;
    }

    @Override
    public List<PhoneFriend> getPhoneFriendByPhone(String phone) {
        List<PhoneFriend> friends = new ArrayList<>();
        synchronized (LOCK) {
            for (AddressBookBean bean : load().values()) {
                List<String> numbers = split(bean.getMobilePhone());
                // Only exact matches on the trimmed number count, and only its first position in
                // each contact.
                int i = numbers.indexOf(phone);
                if (i >= 0) {
                    List<String> statuses = split(bean.getStatus());
                    List<String> feeds = split(bean.getFriendFeedId());
                    // Each contact holding the number adds one entry; a missing feed reads as "-1"
                    // and a missing status as "0".
                    friends.add(new PhoneFriend(null, i < feeds.size() ? feeds.get(i) : "-1",
                            i < statuses.size() ? statuses.get(i) : "0"));
                }
            }
        }
        return friends;
    }

    @Override
    public void updateStatusByPhones(List<String> phoneStatus) {
        if (phoneStatus == null) {
            return;
        }
        synchronized (LOCK) {
            Map<String, AddressBookBean> all = load();
            for (String entry : phoneStatus) {
                String[] parts = entry.split(",");
                // Entries with fewer than three comma parts are skipped; parts after the third are
                // ignored.
                if (parts.length < 3) {
                    continue;
                }
                // Every kept contact holding the number is updated, not just the first.
                for (AddressBookBean bean : all.values()) {
                    List<String> numbers = split(bean.getMobilePhone());
                    int i = numbers.indexOf(parts[0]);
                    if (i < 0) {
                        continue;
                    }
                    // Padding keeps set(i) in range: for numbers "a,b,c" and status "1", the list
                    // becomes ["1","0","0"] before the number's entry is set.
                    List<String> statuses = pad(split(bean.getStatus()), numbers.size(), "0");
                    List<String> feeds = pad(split(bean.getFriendFeedId()), numbers.size(), "-1");
                    statuses.set(i, parts[1]);
                    feeds.set(i, parts[2]);
                    bean.setStatus(TextUtils.join(",", statuses));
                    bean.setFriendFeedId(TextUtils.join(",", feeds));
                }
            }
            // Saves even when no entry matched a kept number.
            save(all);
        }
    }

    @Override
    public Bitmap getPhoto(String contactId) {
        if (contactId == null) {
            return null;
        }
        synchronized (PHOTOS) {
            if (PHOTOS.containsKey(contactId)) {
                // May return a cached null.
                return PHOTOS.get(contactId);
            }
        }
        Bitmap photo = null;
        try {
            // A contact id that is not numeric throws here; the catch turns that into a null
            // photo, which is then cached.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver(), uri)) {
                photo = in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            photo = null;
        }
        // The photo is decoded outside the lock, so two threads can both decode it; the last put
        // wins.
        synchronized (PHOTOS) {
            PHOTOS.put(contactId, photo);
        }
        return photo;
    }

    @Override
    public boolean isExist() {
        synchronized (LOCK) {
            return !load().isEmpty();
        }
    }

    @Override
    public void clear() {
        synchronized (PHOTOS) {
            // Only the photo cache is emptied; the kept contacts stay.
            PHOTOS.clear();
        }
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        // Null or empty text gives an empty list. Java's split drops trailing empty parts, so
        // "a,b," gives [a, b].
        if (!TextUtils.isEmpty(s)) {
            for (String part : s.split(",")) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static List<String> pad(List<String> list, int size, String value) {
        // Pads the given list in place and returns that same list.
        while (list.size() < size) {
            list.add(value);
        }
        return list;
    }

    private Map<String, AddressBookBean> load() {
        String json = prefs().getString(KEY, null);
        Map<String, AddressBookBean> map = null;
        if (json != null) {
            try {
                // A LinkedHashMap keeps the stored order of entries. Unparsable JSON yields an
                // empty map, which the next save writes over the stored text.
                map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, AddressBookBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                map = null;
            }
        }
        return map == null ? new LinkedHashMap<String, AddressBookBean>() : map;
    }

    private void save(Map<String, AddressBookBean> all) {
        prefs().edit().putString(KEY, gson.toJson(all)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
