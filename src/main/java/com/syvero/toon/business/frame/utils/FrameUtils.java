package com.syvero.toon.business.frame.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.HashMap;
import java.util.List;

/**
 * Helpers of the frames: the address a recommended app opens with, a staff card's apps split, and a card's
 * field list read into its other links (field id to value).
 */
public class FrameUtils {

    private FrameUtils() {
    }

    /** URL with the visitor, the card, the app instance, the aspect and the app's name added as parameters. */
    public static String assembleAppRecommendURL(String url, String visitFeedId, String beVisitFeedId, long instanceId,
                                                 int aspect, String appName) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("visitFeedId", visitFeedId == null ? "" : visitFeedId);
        builder.appendQueryParameter("beVisitFeedId", beVisitFeedId == null ? "" : beVisitFeedId);
        builder.appendQueryParameter("instanceId", String.valueOf(instanceId));
        builder.appendQueryParameter("aspect", String.valueOf(aspect));
        builder.appendQueryParameter("appName", appName == null ? "" : appName);
        return builder.build().toString();
    }

    /**
     * Splits a staff card's registered apps: those registered on a staff feed ("s_...") are the staff's own,
     * the others (the company's) are shown to staff. Null for no list.
     */
    public static WorkBenchStaffAppBean filterDataForPlugin(List<TNPGetListRegisterAppOutput> apps) {
        if (apps == null) {
            return null;
        }
        WorkBenchStaffAppBean bean = new WorkBenchStaffAppBean();
        for (TNPGetListRegisterAppOutput app : apps) {
            if (app == null) {
                continue;
            }
            if (app.getFeedId() != null && app.getFeedId().startsWith("s_")) {
                bean.getStaffAppPlugin().add(app);
            } else {
                bean.getOrgForStaffAppPlugin().add(app);
            }
        }
        return bean;
    }

    /**
     * A card's field list (JSON: [{"fieldId":N,"fieldValue":"..."}, ...]) as field id to value; empty for none or
     * what is no such list.
     */
    public static HashMap<Integer, String> parseFieldList(String fieldList) {
        HashMap<Integer, String> map = new HashMap<>();
        if (TextUtils.isEmpty(fieldList)) {
            return map;
        }
        try {
            JsonElement root = JsonParser.parseString(fieldList);
            if (!root.isJsonArray()) {
                return map;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement e : array) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                if (o.has("fieldId") && o.has("fieldValue") && !o.get("fieldValue").isJsonNull()) {
                    map.put(o.get("fieldId").getAsInt(), o.get("fieldValue").getAsString());
                }
            }
        } catch (RuntimeException e) {
            map.clear();
        }
        return map;
    }
}
