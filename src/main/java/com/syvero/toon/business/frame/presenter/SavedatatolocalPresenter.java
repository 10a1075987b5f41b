package com.syvero.toon.business.frame.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects what a frame loaded (by key: "basic_feedinfo", "basic_cardinfo", "basic_appinfo", ...) and, when
 * the frame is left, saves it as the frame's local copy (FrameInfoDBMgr) for the card and aspect.
 */
public class SavedatatolocalPresenter {

    private static volatile SavedatatolocalPresenter instance;
    private final Map<String, String> collected = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public static SavedatatolocalPresenter getInstance() {
        if (instance == null) {
            synchronized (SavedatatolocalPresenter.class) {
                if (instance == null) {
                    instance = new SavedatatolocalPresenter();
                }
            }
        }
        return instance;
    }

    /** Keeps DATA, loaded for the frame, under KEY. */
    public synchronized void PutDataforMap(String key, Object data) {
        if (data != null) {
            collected.put(key, gson.toJson(data));
        }
    }

    /** KEY failed to load: the saved copy stays, so the last good data is what is kept. */
    public synchronized void AbnormalitiesPutDataforMap(String key, String beVisitFeedId, int aspect) {
        String json = FrameInfoDBMgr.getInstance().getJson(beVisitFeedId, aspect, key);
        if (json != null) {
            collected.put(key, json);
        }
    }

    /** Saves what was collected as the local copy of BEVISITFEEDID for ASPECT. */
    public synchronized void Savedatatolocal(Context context, int aspect, String beVisitFeedId) {
        for (Map.Entry<String, String> e : collected.entrySet()) {
            FrameInfoDBMgr.getInstance().put(beVisitFeedId, aspect, e.getKey(), e.getValue());
        }
    }

    /** Forgets what was collected (a new frame starts). */
    public synchronized void ClearMap() {
        collected.clear();
    }
}
