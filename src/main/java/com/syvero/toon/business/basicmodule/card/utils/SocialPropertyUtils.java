/*
 * Merges two JSON lists kept through CardProvider into one list of TNPInterest: the shared list
 * under SOCIAL_INTEREST, then the card's own list under CARD_INTEREST plus the feed id. Interests
 * are matched by exact name. initAndAddInterest marks the names found in a text as checked and
 * saves any unknown name into the card's list via addOrUpdateInterest, which rewrites that whole
 * JSON list. Missing or unreadable JSON counts as an empty list.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.common.dto.card.TNPInterest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The interests a card can pick from: the service's social interests (kept by CardProvider.getSocialInterest)
 * and those the user added for the card (kept here per card); a card's interest text lists the chosen names.
 */
public class SocialPropertyUtils {

    /** The key CardProvider keeps the service's social interests under. */
    private static final String SOCIAL_INTEREST = "socialInterest";
    /**
     * The card's key is this prefix plus its feed id. For example, feed "abc" is kept under
     * "interest_abc".
     */
    private static final String CARD_INTEREST = "interest_";

    private SocialPropertyUtils() {
    }

    /**
     * All interests of the card FEEDID, those named in INTEREST (comma separated) checked; a named interest
     * not known yet is added to the card's own interests.
     */
    public static List<TNPInterest> initAndAddInterest(String interest, String feedId) {
        List<TNPInterest> all = getAllInterests(feedId);
        // Flags are cleared first, so only the names in INTEREST end up checked, whatever state
        // was stored.
        for (TNPInterest item : all) {
            item.setCheck(false);
        }
        if (!TextUtils.isEmpty(interest)) {
            // Both ASCII and full-width commas and semicolons, plus the enumeration comma,
            // separate names. For example, "Reading，Music" gives two names.
            for (String name : interest.split("[,，、;；]")) {
                name = name.trim();
                if (name.isEmpty()) {
                    continue;
                }
                TNPInterest found = find(all, name);
                if (found == null) {
                    found = new TNPInterest();
                    found.setName(name);
                    // The new id is a random UUID with hyphens removed, in upper case, which makes
                    // 32 characters.
                    found.setInterestId(UUID.randomUUID().toString().replaceAll("-", "").toUpperCase());
                    found.setFeedId(feedId);
                    found.setCustomType("1");
                    found.setType("1");
                    found.setDisplayOrder("1000");
                    // The interest is saved before being added to the returned list, so a later
                    // call finds it by name and does not create it again.
                    addOrUpdateInterest(found);
                    all.add(found);
                }
                found.setCheck(true);
            }
        }
        return all;
    }

    /** Whether the card FEEDID already has an interest named NAME. */
    public static boolean isNameExist(String name, String feedId) {
        // Names are compared exactly, case included, across both the shared list and the card's
        // own list.
        return find(getAllInterests(feedId), name) != null;
    }

    /** Keeps INTEREST among its card's own interests (replacing the one of the same id). */
    public static void addOrUpdateInterest(TNPInterest interest) {
        List<TNPInterest> own = read(CardProvider.getKept(CARD_INTEREST + interest.getFeedId()));
        // The loop runs backwards so removing an entry does not shift an unvisited one into the
        // current index. Every entry with the same id is removed.
        for (int i = own.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(own.get(i).getInterestId(), interest.getInterestId())) {
                own.remove(i);
            }
        }
        own.add(interest);
        // The card's whole list is serialized again and stored under its key.
        CardProvider.putKept(CARD_INTEREST + interest.getFeedId(), new Gson().toJson(own));
    }

    private static List<TNPInterest> getAllInterests(String feedId) {
        List<TNPInterest> all = read(CardProvider.getKept(SOCIAL_INTEREST));
        // Shared interests come first, so find returns a shared interest over a card interest of
        // the same name.
        all.addAll(read(CardProvider.getKept(CARD_INTEREST + feedId)));
        return all;
    }

    private static TNPInterest find(List<TNPInterest> interests, String name) {
        for (TNPInterest item : interests) {
            if (TextUtils.equals(item.getName(), name)) {
                return item;
            }
        }
        return null;
    }

    private static List<TNPInterest> read(String json) {
        List<TNPInterest> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<TNPInterest>>() {
                }.getType());
            } catch (JsonParseException | IllegalStateException e) {
                list = null;
            }
        }
        // Callers always get a non-null list that they can add to.
        return list == null ? new ArrayList<TNPInterest>() : list;
    }
}
