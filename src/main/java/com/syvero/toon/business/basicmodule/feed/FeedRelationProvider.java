/*
 * Stores one integer status per ordered pair of feeds and relation type in a private
 * SharedPreferences file. setRelation writes it with apply, and getRelationById reads it back,
 * answering -1 for a null id or for a pair never stored.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Relations between two feeds (by type, e.g. 1: the blacklist) with their status, kept in the app's private
 * storage.
 */
public class FeedRelationProvider implements IFeedRelationProvider {

    private static final String PREFS = "feed_relation";

    /** Stores the status of the relation of TYPE between the two feeds. */
    public void setRelation(String feedId, String passiveFeedId, int type, int status) {
        prefs().edit().putInt(key(feedId, passiveFeedId, type), status).apply();
    }

    @Override
    public int getRelationById(String feedId, String passiveFeedId, int type) {
        if (feedId == null || passiveFeedId == null) {
            return -1;
        }
        return prefs().getInt(key(feedId, passiveFeedId, type), -1);
    }

    private static String key(String feedId, String passiveFeedId, int type) {
        // "c_1", "o_2" and type 1 give "c_1|o_2|1". The order of the ids counts, so the relation
        // of o_2 towards c_1 is a different key.
        return feedId + "|" + passiveFeedId + "|" + type;
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
