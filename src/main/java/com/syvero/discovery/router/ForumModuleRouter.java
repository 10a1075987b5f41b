/*
 * Opens a forum-related screen through AndroidRouter at scheme toon, host forumFeedProvider,
 * passing the activity, the visited feed id, the card name and the page index in a map keyed by
 * name. Unlike the other routers in this package, it does not extend BaseModuleRouter. It logs
 * route failures itself with ToonLog.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;

public class ForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "forumFeedProvider";

    public static final String routerPath = "/toForumRelationActivity";


    /**
     * 论坛相关动态
     */
    public static void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("cardName", cardName);
        // The int page index is boxed to an Integer when it is stored in the map.
        params.put("pageIndex", pageIndex);
        AndroidRouter.open(scheme, host, routerPath, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Only the exception's message is logged under the "error" tag, without
                        // the stack trace.
                        ToonLog.log_e("error", e.getMessage());
                    }
                });
    }

}
