/*
 * Keeps the nearby-search history as one in-memory list per process: the constructor loads it once
 * from the app's private preferences as JSON, and every change goes back through save().
 * addHistory moves a place to the front by uid and trims the list to MAX, delHistory removes one
 * place by uid, and getHistory hands out copies. All public methods lock the one shared instance,
 * so the list and its saved form change together.
 */
package com.syvero.toon.business.homepageround.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby-search history: the places the user opened, newest first, at most {@link #MAX} of them, kept in
 * the app's preferences.
 */
public class HistoryUtil {

    public static final int MAX = 20;
    private static final String PREFS = "homepage_round_history";
    private static final String KEY = "history";
    private static HistoryUtil instance;

    /**
     * The live list, index 0 newest; after construction it is the only source, and the preferences
     * only ever receive it whole.
     */
    private final List<OpenSearchResponse.DocsBean> history = new ArrayList<>();

    private HistoryUtil() {
        String json = prefs().getString(KEY, null);
        if (json != null) {
            // Gson yields null for a stored JSON null, so the check below leaves the list empty
            // rather than failing.
            List<OpenSearchResponse.DocsBean> saved = new Gson().fromJson(json,
                    new TypeToken<List<OpenSearchResponse.DocsBean>>() { }.getType());
            if (saved != null) {
                history.addAll(saved);
            }
        }
    }

    public static synchronized HistoryUtil getInstance() {
        if (instance == null) {
            instance = new HistoryUtil();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Puts the place first; an entry with the same uid moves up instead of standing twice.
     */
    public synchronized void addHistory(OpenSearchResponse.DocsBean docsBean) {
        if (docsBean == null) {
            return;
        }
        // Removing before inserting keeps at most one entry per uid, so an entry opened again
        // moves up instead of standing twice.
        removeSame(docsBean);
        history.add(0, docsBean);
        // With MAX 20, a 21st entry drops the oldest one at index 20, the end of the list.
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        save();
    }

    public synchronized void delHistory(OpenSearchResponse.DocsBean docsBean) {
        if (docsBean != null && removeSame(docsBean)) {
            save();
        }
    }

    public synchronized List<OpenSearchResponse.DocsBean> getHistory() {
        // A copy, so callers can iterate or change it without touching the locked list.
        return new ArrayList<>(history);
    }

    /**
     * Writes the history to the preferences.
     */
    public synchronized void save() {
        // The whole list is written each time; apply() commits in memory at once and writes to
        // disk in the background.
        prefs().edit().putString(KEY, new Gson().toJson(history)).apply();
    }

    private boolean removeSame(OpenSearchResponse.DocsBean docsBean) {
        for (int i = 0; i < history.size(); i++) {
            OpenSearchResponse.DocsBean old = history.get(i);
            // Identity also matches entries whose uid is null; only the first match is removed.
            if (old == docsBean || (old.getUid() != null && old.getUid().equals(docsBean.getUid()))) {
                history.remove(i);
                return true;
            }
        }
        return false;
    }
}
