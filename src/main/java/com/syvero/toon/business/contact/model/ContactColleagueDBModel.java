/*
 * Keeps colleague staff items in one JSON map in private shared preferences, keyed by the user's
 * staff card and the colleague's feed joined with a bar. Every method loads the whole map and
 * works on it; writes then save it back. All of this runs under one static lock, so work from
 * different threads and instances doesn't interleave. Preferences apply writes to disk in the
 * background, but reads in the same process see the new value at once. Readers turn items into
 * feeds through the feed provider, one per distinct colleague.
 */
package com.syvero.toon.business.contact.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The colleagues of the user's staff cards (staff card items: the colleague's feed, the user's staff card,
 * the use status, "1" in use), kept as JSON in the app's private storage.
 */
public class ContactColleagueDBModel implements IContactColleagueDBModel {

    /**
     * File name of the preferences; KEY names the single entry that holds the whole map.
     */
    private static final String PREFS = "contact_colleague";
    private static final String KEY = "colleagues";
    /**
     * Static, so all instances share it, just as they share the one preferences file.
     */
    private static final Object LOCK = new Object();
    private final Gson gson = new Gson();

    /** Stores the items; an item not in use ("1") removes the colleague. */
    public void insertColleagueInfo(List<TNPStaffCardItem> items) {
        // A null list changes nothing; null items and items without a feed id are skipped.
        if (items == null) {
            return;
        }
        synchronized (LOCK) {
            Map<String, TNPStaffCardItem> all = load();
            for (TNPStaffCardItem item : items) {
                if (item == null || TextUtils.isEmpty(item.getFeedId())) {
                    continue;
                }
                // Staff card A and colleague B give the key "A|B"; a null card id gives "null|B".
                String key = item.getMyFeedId() + "|" + item.getFeedId();
                // Any status other than "1", null included, removes the pair, so the last item for
                // a pair in the list decides.
                if ("1".equals(item.getUseStatus())) {
                    all.put(key, item);
                } else {
                    all.remove(key);
                }
            }
            // Saves even when nothing changed.
            save(all);
        }
    }

    /** Removes every colleague of the staff card. */
    public void deleteByMyFeedId(String myFeedId) {
        synchronized (LOCK) {
            Map<String, TNPStaffCardItem> all = load();
            // Keys are gathered first and removed afterwards, since removing while iterating the
            // entry set would throw.
            List<String> gone = new ArrayList<>();
            for (Map.Entry<String, TNPStaffCardItem> e : all.entrySet()) {
                // TextUtils.equals lets a null MYFEEDID match items whose card id is null.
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

    /** Whether the two staff cards are colleagues. */
    public boolean isColleague(String myFeedId, String feedId) {
        synchronized (LOCK) {
            // Exact key match, so argument order matters: the user's staff card comes first.
            return load().containsKey(myFeedId + "|" + feedId);
        }
    }

    /** The staff items kept as colleagues of MYFEEDID (of every staff card when empty or "-1"). */
    public List<TNPStaffCardItem> getColleagueItems(String myFeedId) {
        List<TNPStaffCardItem> list = new ArrayList<>();
        synchronized (LOCK) {
            for (TNPStaffCardItem item : load().values()) {
                // Empty or "-1" takes every card, so the same colleague can appear once per staff
                // card.
                if (TextUtils.isEmpty(myFeedId) || "-1".equals(myFeedId) || TextUtils.equals(myFeedId, item.getMyFeedId())) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public List<TNPFeed> getColleaguesByFeedId(String myFeedId) {
        List<TNPFeed> list = new ArrayList<>();
        // Feed ids already returned, so a colleague shared by two staff cards appears only once.
        List<String> seen = new ArrayList<>();
        synchronized (LOCK) {
            for (TNPStaffCardItem item : load().values()) {
                if ((TextUtils.isEmpty(myFeedId) || TextUtils.equals(myFeedId, item.getMyFeedId()))
                        && !seen.contains(item.getFeedId())) {
                    seen.add(item.getFeedId());
                    // When the feed provider has no feed for the id, a bare feed holding only the
                    // id is added, so the colleague is still counted and listed.
                    TNPFeed feed = FeedProvider.getInstance().getFeedById(item.getFeedId());
                    if (feed == null) {
                        feed = new TNPFeed();
                        feed.setFeedId(item.getFeedId());
                    }
                    list.add(feed);
                }
            }
        }
        return list;
    }

    @Override
    public int getColleagueCount(String myFeedId) {
        // Builds the whole feed list just to count it, provider lookups included.
        return getColleaguesByFeedId(myFeedId).size();
    }

    private Map<String, TNPStaffCardItem> load() {
        String json = prefs().getString(KEY, null);
        Map<String, TNPStaffCardItem> map = null;
        if (json != null) {
            try {
                // The TypeToken keeps the generic type, so Gson builds a LinkedHashMap of staff
                // items in stored order.
                map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, TNPStaffCardItem>>() {
                }.getType());
            } catch (RuntimeException e) {
                map = null;
            }
        }
        // Gson returns null for the JSON text null, and this empty map covers that case too.
        return map == null ? new LinkedHashMap<String, TNPStaffCardItem>() : map;
    }

    private void save(Map<String, TNPStaffCardItem> all) {
        // apply updates the in-memory preferences at once and writes to disk later.
        prefs().edit().putString(KEY, gson.toJson(all)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
