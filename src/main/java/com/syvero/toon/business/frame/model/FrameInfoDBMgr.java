package com.syvero.toon.business.frame.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.utils.AppContextUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The frames' local copy: what a frame last showed of a card (for one aspect), so the frame can show it
 * when the network fails. Each part is kept as JSON under "FEEDID_ASPECT_KEY" (keys as in
 * SavedatatolocalPresenter).
 */
public class FrameInfoDBMgr {

    private static final String PREFS = "frame_info";
    private static volatile FrameInfoDBMgr instance;
    private final Gson gson = new Gson();

    public static FrameInfoDBMgr getInstance() {
        if (instance == null) {
            synchronized (FrameInfoDBMgr.class) {
                if (instance == null) {
                    instance = new FrameInfoDBMgr();
                }
            }
        }
        return instance;
    }

    /** Stores the JSON of one part. */
    public void put(String beVisitFeedId, int aspect, String key, String json) {
        prefs().edit().putString(key(beVisitFeedId, aspect, key), json).apply();
    }

    /** The stored JSON of one part, or null. */
    public String getJson(String beVisitFeedId, int aspect, String key) {
        return prefs().getString(key(beVisitFeedId, aspect, key), null);
    }

    public BasicFeedInfoBean getFrameInfo(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_feedinfo", BasicFeedInfoBean.class);
    }

    public List<TNPGetListCardResult> getCardInfo(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_cardinfo", new TypeToken<List<TNPGetListCardResult>>() {
        }.getType());
    }

    public List<TNPGetListRegisterAppOutput> getAppInfo(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_appinfo", new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public TNPToonAppListOutput getRecommend(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_recommendinfo", TNPToonAppListOutput.class);
    }

    public TrendsForFrameBean getDynamic(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_dynamic", TrendsForFrameBean.class);
    }

    public List<TNPAvailableActivitiesOfFeedResult> getOpenEvent(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_openeventinfo", new TypeToken<List<TNPAvailableActivitiesOfFeedResult>>() {
        }.getType());
    }

    public OrgCardEntity getOrgCardEntity(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_OrgCard", OrgCardEntity.class);
    }

    public StaffCardEntity getStaffCard(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_StaffCard", StaffCardEntity.class);
    }

    public TNPFeed getCompanyInfo(String beVisitFeedId, int aspect) {
        return get(beVisitFeedId, aspect, "basic_CompanyInfo", TNPFeed.class);
    }

    private <T> T get(String beVisitFeedId, int aspect, String key, Type type) {
        String json = getJson(beVisitFeedId, aspect, key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String key(String beVisitFeedId, int aspect, String key) {
        return beVisitFeedId + "_" + aspect + "_" + key;
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
