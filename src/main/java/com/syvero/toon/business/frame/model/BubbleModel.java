package com.syvero.toon.business.frame.model;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.plugin.TNPGetBubbleListInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unread bubbles of a frame's apps (api.bubble.example): a bubble is keyed by its app's prompting id
 * (the BubbleDetail's id).
 */
public class BubbleModel {

    public static final String DOMAIN = "api.bubble.example";

    /** Loads the bubbles of the prompting ids in INPUT and hands them on by prompting id (an empty map on failure). */
    public void getBubbleList(Activity activity, String visitFeedId, String beVisitFeedId, TNPGetBubbleListInput input,
                              final BubbleListRefreshListener listener) {
        Map<String, Object> form = new HashMap<>();
        form.put("feedId", visitFeedId);
        form.put("passiveFeedId", beVisitFeedId);
        form.put("promptingIdList", input == null ? null : input.getPromptingIdList());
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<BubbleDetail>>request("POST_JSON", DOMAIN,
                "/user/getBubbleList", form, null, new TypeToken<List<BubbleDetail>>() {
                }.getType()), new ToonCallback<List<BubbleDetail>>() {
            @Override
            public void onSuccess(MetaBean meta, List<BubbleDetail> data) {
                HashMap<Long, BubbleDetail> bubbles = new HashMap<>();
                if (meta.getCode() == 0 && data != null) {
                    for (BubbleDetail detail : data) {
                        if (detail != null && detail.getId() != null) {
                            bubbles.put(detail.getId(), detail);
                        }
                    }
                }
                if (listener != null) {
                    listener.refreshBubbleList(bubbles);
                }
            }

            @Override
            public void onFail(int code) {
                if (listener != null) {
                    listener.refreshBubbleList(new HashMap<Long, BubbleDetail>());
                }
            }
        });
    }

    /** Marks the bubble read on the service. */
    public void updateBubbleRead(BubbleDetail detail) {
        if (detail == null || detail.getId() == null) {
            return;
        }
        Map<String, Object> form = new HashMap<>();
        form.put("promptingId", detail.getId());
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON", DOMAIN,
                "/user/updateBubbleRead", form, null, Object.class), null);
    }
}
