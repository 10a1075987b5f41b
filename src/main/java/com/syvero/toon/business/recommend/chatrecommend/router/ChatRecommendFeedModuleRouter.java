/*
 * Looks up one card's feed through the shared router and returns it as TNPFeed.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;

/**
 * Reaches the feed module through the router (toon://feedProvider/getFeedById); a failed route gives
 * null and is logged.
 */
public class ChatRecommendFeedModuleRouter {

    private static final String PATH = "/getFeedById";

    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The routed value is cast to TNPFeed; this is the router provider's TNPFeed, not the one
        // in common.toontnp.feed.
        return (TNPFeed) AndroidRouter.open("toon", "feedProvider", PATH, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Logs under this class's simple name and states which route could not be reached.
                ToonLog.log_e(ChatRecommendFeedModuleRouter.class.getSimpleName(), "toon://feedProvider" + PATH + " not found");
            }
        });
    }
}
