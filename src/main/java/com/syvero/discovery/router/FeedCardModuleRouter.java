/*
 * Fetches a list of TNPFeed objects for a card type from AndroidRouter at scheme toon, host
 * feedCardProvider. The type goes into a parameter map, getValue is called on the route, and the
 * result is cast to the list type.
 */
package com.syvero.discovery.router;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCardModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "feedCardProvider";

    private static final String path_getMyCardsByType = "/getMyCardsByType";


    /**
     * 获取当前用户的名片集合
     */
    public static List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> params = new HashMap<>();
        // DiscoveryHomeHotItem calls this with "0" when it needs a fallback feed id.
        params.put("type", type);
        // The generic cast is unchecked, so the element type is not verified here. A null result
        // is returned as is, which is why callers check for null before use.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path_getMyCardsByType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

}
