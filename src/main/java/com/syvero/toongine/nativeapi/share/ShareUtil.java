package com.syvero.toongine.nativeapi.share;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.share.bean.TNBShareContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What an engine page shares (set with page.setShareInfo: {"title","content","url","imageUrl"}, url required) and
 * opening the share panel with it (toon://shareProvider/openSharePanel); the panel's result comes back through
 * toon://toongineProvider/openBackAppAtToongine.
 */
public final class ShareUtil {

    private static final ShareUtil INSTANCE = new ShareUtil();
    private final Map<Activity, TNBShareContent> contents = new WeakHashMap<>();

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    /** Keeps what the page of this screen shares; false when params is no JSON or lacks the url. */
    public boolean saveShareInfo(Activity activity, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.optString("url");
            if (url.isEmpty()) {
                return false;
            }
            TNBShareContent content = new TNBShareContent();
            content.setShareUrl(url);
            content.setShareTitle(json.optString("title"));
            content.setShareContent(json.optString("content"));
            content.setShareImageUrl(json.optString("imageUrl"));
            contents.put(activity, content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** What the page of this screen shares, null when it set nothing. */
    public TNBShareContent getShareInfo(Activity activity) {
        return contents.get(activity);
    }

    /** Opens the share panel with what the page set. */
    public void doShare(Activity activity) {
        TNBShareContent content = contents.get(activity);
        if (content == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("shareContent", content);
        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e(ShareUtil.class.getSimpleName(), "toon://shareProvider/openSharePanel not found");
            }
        });
    }
}
