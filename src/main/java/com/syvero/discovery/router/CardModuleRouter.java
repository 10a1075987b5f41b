/*
 * Opens a page through AndroidRouter at scheme toon, host cardProvider and the openRelationOfCard
 * path, handing over the caller's activity, bean and request code in a map keyed by name.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class CardModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "cardProvider";


    private static String path_openRelationOfCard = "/openRelationOfCard";

    /**
     * 打开关联名片页
     */
    public static void openRelationOfCardWithRequestCode(Activity activity, RelationOfCardBean bean, int requestCode) {
        // The request code is boxed to an Integer when it goes into the map, and the activity and
        // bean go in by reference under their string keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openRelationOfCard, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }
}
