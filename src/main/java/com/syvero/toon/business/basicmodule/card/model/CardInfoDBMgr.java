/*
 * Caches a card's data, apps and trends status per feed id in a private SharedPreferences file,
 * each value serialized with Gson under the key feedId_name. insertOrUpdate writes all given parts
 * through one editor and applies them together. The getters read one part each and parse it back
 * to its type. The single instance is shared and every read goes straight to the preferences, so a
 * value written by apply is visible to getters at once.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.utils.AppContextUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The local copy of the user's own cards, shown before the network answers: per card its data (data1), its
 * Toon apps (data2), its registered apps, its trends status (data4) and its company's apps for staff. Each
 * is kept as JSON; a null given to insertOrUpdate keeps what is stored.
 */
public class CardInfoDBMgr {

    private static final String PREFS = "card_info";
    /**
     * Volatile so that the double-checked locking in getInstance publishes the instance fully to
     * other threads.
     */
    private static volatile CardInfoDBMgr instance;
    private final Gson gson = new Gson();

    public static CardInfoDBMgr getInstance() {
        if (instance == null) {
            synchronized (CardInfoDBMgr.class) {
                if (instance == null) {
                    instance = new CardInfoDBMgr();
                }
            }
        }
        return instance;
    }

    public void insertOrUpdate(String feedId, TNPGetListCardResult card, List<TNPGetListRegisterAppOutput> registeredApps,
                               TNPToonAppListOutput toonApps, GetTrendsStatusBean trendsStatus) {
        // Passes null staff apps, so the stored staff apps stay as they were.
        insertOrUpdate(feedId, card, registeredApps, toonApps, trendsStatus, null);
    }

    public void insertOrUpdate(String feedId, TNPGetListCardResult card, List<TNPGetListRegisterAppOutput> registeredApps,
                               TNPToonAppListOutput toonApps, GetTrendsStatusBean trendsStatus,
                               List<TNPGetListRegisterAppOutput> staffApps) {
        // Without a feed id there is no key to write under, so nothing is stored.
        if (feedId == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        put(editor, feedId, "data1", card);
        put(editor, feedId, "registeredApps", registeredApps);
        put(editor, feedId, "data2", toonApps);
        put(editor, feedId, "data4", trendsStatus);
        put(editor, feedId, "staffApps", staffApps);
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    public TNPGetListCardResult getData1(String feedId) {
        return get(feedId, "data1", TNPGetListCardResult.class);
    }

    public TNPToonAppListOutput getData2(String feedId) {
        return get(feedId, "data2", TNPToonAppListOutput.class);
    }

    public GetTrendsStatusBean getData4(String feedId) {
        return get(feedId, "data4", GetTrendsStatusBean.class);
    }

    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        // A TypeToken keeps the element type, so Gson rebuilds a list of
        // TNPGetListRegisterAppOutput instead of generic maps.
        return get(feedId, "registeredApps", new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public List<TNPGetListRegisterAppOutput> getRegisteredAppsForStaff(String feedId) {
        return get(feedId, "staffApps", new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    private void put(SharedPreferences.Editor editor, String feedId, String key, Object value) {
        if (value != null) {
            // For feed "f1" and key "data1" the entry is "f1_data1", holding the card's JSON.
            editor.putString(feedId + "_" + key, gson.toJson(value));
        }
    }

    private <T> T get(String feedId, String key, Type type) {
        String json = prefs().getString(feedId + "_" + key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
