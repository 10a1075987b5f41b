/*
 * Keeps the user's card-to-group links as one JSON map in a private SharedPreferences file, keyed
 * by "cardFeedId|groupFeedId", so a group reached by two cards is stored twice. Every change loads
 * the whole map, edits it and writes it back under LOCK, so writers within the process cannot lose
 * each other's edits. Searches read the same map, resolve each group's feed through FeedProvider,
 * and filter by card, type and title. Group settings live beside the map, each under its own key.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.utils.AppContextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The groups of the user's cards (GroupFeed: the card, the group, the relation type, "1" deleted), kept as
 * JSON in the app's private storage, with the groups' settings when known.
 */
public class FeedGroupProvider implements IFeedGroupProvider {

    private static final String PREFS = "feed_group";
    private static final String KEY_GROUPS = "groups";
    private static final String KEY_SETTING = "setting_";
    /**
     * Guards the load-edit-save cycle on the groups key. Settings keys are written without it,
     * since each is a single put.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile, so other threads see a fully built instance through the double-checked
     * getInstance.
     */
    private static volatile FeedGroupProvider instance;
    private final Gson gson = new Gson();

    public static FeedGroupProvider getInstance() {
        if (instance == null) {
            synchronized (FeedGroupProvider.class) {
                if (instance == null) {
                    instance = new FeedGroupProvider();
                }
            }
        }
        return instance;
    }

    /** Stores the groups; a group marked deleted ("1") is removed. */
    public void addOrUpdateMyGroups(List<GroupFeed> groups) {
        if (groups == null) {
            return;
        }
        synchronized (LOCK) {
            // A missing or unreadable stored map loads as empty, so the first add starts a new
            // one.
            Map<String, GroupFeed> all = load();
            for (GroupFeed g : groups) {
                // Entries without a group id are skipped instead of being stored under a key
                // ending in "null".
                if (g == null || TextUtils.isEmpty(g.getFeedId())) {
                    continue;
                }
                // Card "c_1" in group "g_9" gives "c_1|g_9". A later update of the same pair
                // replaces the value, and the LinkedHashMap keeps the pair's first position.
                String key = g.getCardFeedId() + "|" + g.getFeedId();
                if ("1".equals(g.getIsDel())) {
                    all.remove(key);
                } else {
                    all.put(key, g);
                }
            }
            save(all);
        }
    }

    public void clear() {
        synchronized (LOCK) {
            // Only the groups key goes; the "setting_" keys stay.
            prefs().edit().remove(KEY_GROUPS).apply();
        }
    }

    /** Removes the groups of the card. */
    public void deleteMyGroupByCard(String cardFeedId) {
        synchronized (LOCK) {
            Map<String, GroupFeed> all = load();
            // Keys are gathered first and removed after the loop, because removing from the map
            // while iterating its entrySet would throw ConcurrentModificationException.
            List<String> gone = new ArrayList<>();
            for (Map.Entry<String, GroupFeed> e : all.entrySet()) {
                if (TextUtils.equals(cardFeedId, e.getValue().getCardFeedId())) {
                    gone.add(e.getKey());
                }
            }
            for (String k : gone) {
                all.remove(k);
            }
            save(all);
        }
    }

    /** Removes the groups whose card is not one of CARDFEEDIDS. */
    public void deleteGroupsNotOfCards(List<String> cardFeedIds) {
        synchronized (LOCK) {
            Map<String, GroupFeed> all = load();
            List<String> gone = new ArrayList<>();
            for (Map.Entry<String, GroupFeed> e : all.entrySet()) {
                // A null list removes every stored group, and so does an empty one.
                if (cardFeedIds == null || !cardFeedIds.contains(e.getValue().getCardFeedId())) {
                    gone.add(e.getKey());
                }
            }
            for (String k : gone) {
                all.remove(k);
            }
            save(all);
        }
    }

    public void deleteMyGroupByCardList(List<String> cardFeedIds) {
        if (cardFeedIds != null) {
            for (String id : cardFeedIds) {
                // Each card is its own load, edit and save, under its own hold of the lock.
                deleteMyGroupByCard(id);
            }
        }
    }

    /** The groups of the card (every card when empty) with the relation TYPE whose title holds KEYWORD. */
    public List<TNPFeed> getMyGroupBySearch(String cardFeedId, String type, String keyword) {
        List<TNPFeed> list = new ArrayList<>();
        // Records the group ids already returned, so a group linked to several cards appears once.
        List<String> seen = new ArrayList<>();
        synchronized (LOCK) {
            for (GroupFeed g : load().values()) {
                // An empty card id or "-1" searches across every card.
                if (!TextUtils.isEmpty(cardFeedId) && !"-1".equals(cardFeedId) && !TextUtils.equals(cardFeedId, g.getCardFeedId())) {
                    continue;
                }
                // && binds tighter than ||. A type mismatch, or a group already seen, skips the
                // entry. An empty type matches every type.
                if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, g.getType()) || seen.contains(g.getFeedId())) {
                    continue;
                }
                // A group whose feed is not in the store still appears, as a bare feed with only
                // its id and a null title.
                TNPFeed feed = FeedProvider.getInstance().getFeedById(g.getFeedId());
                if (feed == null) {
                    feed = new TNPFeed();
                    feed.setFeedId(g.getFeedId());
                }
                // A bare feed fails any non-empty keyword because its title is null. The match is
                // a case-sensitive substring test.
                if (!TextUtils.isEmpty(keyword) && (feed.getTitle() == null || !feed.getTitle().contains(keyword))) {
                    continue;
                }
                seen.add(g.getFeedId());
                list.add(feed);
            }
        }
        return list;
    }

    /** As getMyGroupBySearch, in the order of the groups' titles. */
    public List<TNPFeed> getMyGroupBySearchAsc(String cardFeedId, String type, String keyword) {
        List<TNPFeed> list = getMyGroupBySearch(cardFeedId, type, keyword);
        // Titles are ordered by the Chinese-locale collation. A null title compares as "", so it
        // sorts first.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, (a, b) -> collator.compare(a.getTitle() == null ? "" : a.getTitle(),
                b.getTitle() == null ? "" : b.getTitle()));
        return list;
    }

    /** STATUS "1" (in the group) is every stored group's: the deleted ones are not kept. */
    @Override
    public int getMyGroupCountBySearch(String cardFeedId, String status, String keyword) {
        // The type is passed as null, so groups of every relation type are counted.
        return getMyGroupBySearch(cardFeedId, null, keyword).size();
    }

    /** Stores the group's settings (as the group service answered them). */
    public void addGroupOutputForm(String groupFeedId, TNPGroupOutputForm form) {
        if (!TextUtils.isEmpty(groupFeedId) && form != null) {
            // Written as JSON under "setting_" plus the group id, so each group's settings replace
            // only that group's earlier entry.
            prefs().edit().putString(KEY_SETTING + groupFeedId, gson.toJson(form)).apply();
        }
    }

    /** The group's stored settings, or null. */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String groupFeedId) {
        String json = prefs().getString(KEY_SETTING + groupFeedId, null);
        try {
            // JSON that no longer parses answers null, the same as an absent entry.
            return json == null ? null : gson.fromJson(json, TNPGroupOutputForm.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, GroupFeed> load() {
        String json = prefs().getString(KEY_GROUPS, null);
        Map<String, GroupFeed> map = null;
        if (json != null) {
            try {
                // The TypeToken carries the generic type, so Gson builds a LinkedHashMap of
                // GroupFeed values whose insertion order the searches follow.
                map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, GroupFeed>>() {
                }.getType());
            } catch (RuntimeException e) {
                map = null;
            }
        }
        return map == null ? new LinkedHashMap<String, GroupFeed>() : map;
    }

    private void save(Map<String, GroupFeed> all) {
        // apply updates the in-memory preferences at once, so the next load sees the change while
        // the disk write happens in the background.
        prefs().edit().putString(KEY_GROUPS, gson.toJson(all)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
