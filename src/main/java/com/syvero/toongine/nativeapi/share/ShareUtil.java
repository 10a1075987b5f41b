/*
 * Keeps one share description per screen in a singleton and runs the share flow around it.
 * saveShareInfo parses the page's JSON, and doShare opens the trends share screen for a result.
 * onShareResult, fed by that screen's activity result, posts the shared url and title back through
 * the router. The three calls must come in that order on the same Activity; without saved content
 * the later two do nothing.
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.business.trends.view.ShareToTrendsActivity;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.third.share.bean.TNBShareContent;
import com.syvero.toongine.adapter.ToongineActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What an engine page shares (set with page.setShareInfo: {"title","content","url","imageUrl"}, url required) and
 * sharing it to the trends (ShareToTrendsActivity, as the card that opened the app); once it is shared the result
 * goes back to the page through toon://toongineProvider/shareBack (ToongineProvider.openBackAppAtToongine, event 302).
 */
public final class ShareUtil {

    /** The request code of the share to the trends that doShare opens. */
    public static final int REQUEST_SHARE = 3020;

    private static final ShareUtil INSTANCE = new ShareUtil();
    /**
     * A WeakHashMap keyed by Activity drops a screen's entry once the screen is garbage-collected,
     * so nothing here has to clear it.
     */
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
            // optString yields "" for a missing url, so a missing url counts as absent and leaves
            // any earlier saved content for this screen in place.
            if (url.isEmpty()) {
                return false;
            }
            TNBShareContent content = new TNBShareContent();
            content.setShareUrl(url);
            content.setShareTitle(json.optString("title"));
            content.setShareContent(json.optString("content"));
            content.setShareImageUrl(json.optString("imageUrl"));
            // A later successful save for the same screen replaces the earlier content.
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

    /** Opens the share to the trends with what the page set. */
    public void doShare(Activity activity) {
        TNBShareContent content = contents.get(activity);
        if (content == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", content.getShareUrl());
        intent.putExtra("iconUrl", content.getShareImageUrl());
        // The title is sent as the text; the saved content string is not passed to the share
        // screen.
        intent.putExtra("textContent", content.getShareTitle());
        intent.putExtra("from_trends", false);
        // Feed and app ids are added only when the screen is a ToongineActivity that has open app
        // info; otherwise the intent goes without them.
        OpenAppInfo info = activity instanceof ToongineActivity ? ((ToongineActivity) activity).getOpenAppInfo() : null;
        if (info != null) {
            intent.putExtra("feedId", info.feedId);
            intent.putExtra("appId", info.appId);
        }
        // The result returns to this activity's onActivityResult under REQUEST_SHARE.
        // onShareResult does not look at the request code, so the caller must filter on it before
        // calling.
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /** The share doShare opened has ended; once shared, the page of this screen is told. */
    public void onShareResult(Activity activity, int resultCode) {
        TNBShareContent content = contents.get(activity);
        // A cancelled share (any code other than RESULT_OK), or a screen that never saved content,
        // sends nothing. The content stays saved after a share, so the page can be shared again.
        if (resultCode != Activity.RESULT_OK || content == null) {
            return;
        }
        JSONObject shared = new JSONObject();
        try {
            shared.put("url", content.getShareUrl());
            shared.put("title", content.getShareTitle());
        } catch (JSONException e) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("params", shared.toString());
        // If the router finds no handler for the path, the Reject callback only logs, and the page
        // gets no reply.
        AndroidRouter.open("toon", "toongineProvider", "/shareBack", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e(ShareUtil.class.getSimpleName(), "toon://toongineProvider/shareBack not found");
            }
        });
    }
}
