/*
 * Keeps friend records in one JSON map in private shared preferences, keyed by the user's card and
 * the friend's feed joined with a bar, so each pair has one record. Every method loads the whole
 * map under one static lock; writes then save it back. Readers pick records by card and sort them
 * by the friend's card type from FeedUtils: personal and staff cards are friends, company cards
 * are services. Every friend of a company card is a customer. Records leave as plain feeds
 * carrying only the id, the shown name and the avatar.
 */
package com.syvero.toon.business.contact.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends of the user's cards (one record per card and friend, the friend's name shown as its remark
 * name when it has one), kept as JSON in the app's private storage.
 */
public class ContactFriendDBModel implements IContactFriendDBModel {

    private static final String PREFS = "contact_friend";
    private static final String KEY = "contacts";
    /**
     * Shared by all instances, so each load, change and save runs whole before another starts.
     */
    private static final Object LOCK = new Object();
    private final Gson gson = new Gson();

    @Override
    public void addOrUpdateContactFeeds(List<ContactFeed> contacts) {
        // A null list is ignored; null records and records without a friend feed id are skipped.
        if (contacts == null) {
            return;
        }
        synchronized (LOCK) {
            Map<String, ContactFeed> all = load();
            for (ContactFeed c : contacts) {
                if (c != null && !TextUtils.isEmpty(c.getFeedId())) {
                    // Put replaces an earlier record of the same card and friend; within one list,
                    // the last one wins.
                    all.put(key(c.getMyFeedId(), c.getFeedId()), c);
                }
            }
            // Saved even if every record was skipped.
            save(all);
        }
    }

    /** Removes the friend relation of the two cards. */
    public void delete(String myFeedId, String friendFeedId) {
        synchronized (LOCK) {
            Map<String, ContactFeed> all = load();
            // Saves only when there was a record to remove.
            if (all.remove(key(myFeedId, friendFeedId)) != null) {
                save(all);
            }
        }
    }

    /** Removes every friend of the card. */
    public void deleteByMyFeedId(String myFeedId) {
        synchronized (LOCK) {
            Map<String, ContactFeed> all = load();
            // Keys are collected first, since removing from the map while iterating it would
            // throw.
            List<String> gone = new ArrayList<>();
            for (Map.Entry<String, ContactFeed> e : all.entrySet()) {
                if (TextUtils.equals(myFeedId, e.getValue().getMyFeedId())) {
                    gone.add(e.getKey());
                }
            }
            for (String k : gone) {
                all.remove(k);
            }
            save(all);
        }
    }

    /** The friend record of the two cards, or null. */
    public ContactFeed getContact(String myFeedId, String friendFeedId) {
        synchronized (LOCK) {
            // Null unless a record has exactly this card and friend pair.
            return load().get(key(myFeedId, friendFeedId));
        }
    }

    /** Every friend record of MYFEEDID (of every card when empty). */
    public List<ContactFeed> getContacts(String myFeedId) {
        List<ContactFeed> list = new ArrayList<>();
        synchronized (LOCK) {
            for (ContactFeed c : load().values()) {
                // Empty or "-1" returns the records of every card, so a friend of two cards
                // appears twice.
                if (TextUtils.isEmpty(myFeedId) || "-1".equals(myFeedId) || TextUtils.equals(myFeedId, c.getMyFeedId())) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    @Override
    public void clear() {
        synchronized (LOCK) {
            // Clears the whole preferences file, not only the KEY entry.
            prefs().edit().clear().apply();
        }
    }

    @Override
    public List<TNPFeed> getFriendsByFeedId(String myFeedId) {
        List<TNPFeed> list = new ArrayList<>();
        // The type comes from the friend's feed id; records of any other type appear neither here
        // nor among the services.
        for (ContactFeed c : getContacts(myFeedId)) {
            String type = FeedUtils.getCardType(c.getFeedId());
            if (FeedUtils.CARD_TYPE_PERSONAL.equals(type) || FeedUtils.CARD_TYPE_STAFF.equals(type)) {
                list.add(toFeed(c));
            }
        }
        return list;
    }

    @Override
    public List<TNPFeed> getServicesByFeedId(String myFeedId) {
        List<TNPFeed> list = new ArrayList<>();
        for (ContactFeed c : getContacts(myFeedId)) {
            if (FeedUtils.CARD_TYPE_COMPANY.equals(FeedUtils.getCardType(c.getFeedId()))) {
                list.add(toFeed(c));
            }
        }
        return list;
    }

    @Override
    public List<TNPFeed> getCustomersByFeedId(String myFeedId) {
        List<TNPFeed> list = new ArrayList<>();
        // Only a company card has customers; any other card gets an empty list without storage
        // being read.
        if (!FeedUtils.CARD_TYPE_COMPANY.equals(FeedUtils.getCardType(myFeedId))) {
            return list;
        }
        for (ContactFeed c : getContacts(myFeedId)) {
            // Takes every friend of the company card whatever its type, so a company friend is
            // both a customer and a service.
            list.add(toFeed(c));
        }
        return list;
    }

    @Override
    public int getFriendCountsByFeedId(String myFeedId) {
        // Counts by building the full list.
        return getFriendsByFeedId(myFeedId).size();
    }

    @Override
    public int getServiceCountsByFeedId(String myFeedId) {
        return getServicesByFeedId(myFeedId).size();
    }

    /** The friend as a feed: its remark name, when it has one, is its title. */
    private static TNPFeed toFeed(ContactFeed c) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(c.getFeedId());
        // A record with the remark "coach" is titled "coach"; a null or empty remark falls back to
        // the friend's own title.
        feed.setTitle(TextUtils.isEmpty(c.getRemarkName()) ? c.getTitle() : c.getRemarkName());
        feed.setAvatarId(c.getAvatarId());
        return feed;
    }

    private static String key(String myFeedId, String friendFeedId) {
        // A card "A" and a friend "B" give "A|B"; a null id is written as "null".
        return myFeedId + "|" + friendFeedId;
    }

    private Map<String, ContactFeed> load() {
        String json = prefs().getString(KEY, null);
        Map<String, ContactFeed> map = null;
        if (json != null) {
            try {
                // The TypeToken keeps the generic type, so Gson builds a LinkedHashMap of contact
                // records in stored order.
                map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, ContactFeed>>() {
                }.getType());
            } catch (RuntimeException e) {
                map = null;
            }
        }
        return map == null ? new LinkedHashMap<String, ContactFeed>() : map;
    }

    private void save(Map<String, ContactFeed> all) {
        // apply updates the in-memory preferences at once and writes to disk later.
        prefs().edit().putString(KEY, gson.toJson(all)).apply();
    }

    private static SharedPreferences prefs() {
        // Looked up through the app context on each call; the platform caches the preferences
        // instance by name.
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
