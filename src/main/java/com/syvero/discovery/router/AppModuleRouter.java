/*
 * Opens an app for the discovery page by handing the activity and the OpenAppInfo to the router
 * under the app provider's scheme, host and path.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Reaches the app module through the router: opens an app (H5 or native) for the discovery page.
 */
public class AppModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "appProvider";

    private static final String path_openAppDisplay = "/openAppDisplay";

    /**
     * 打开应用
     */
    public static void openAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        // The route is handed the activity and the info under the keys "activity" and "info"; a
        // route the router cannot reach is only logged through printLog.
        AndroidRouter.open(scheme, host, path_openAppDisplay, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(AppModuleRouter.class.getSimpleName(), scheme, host, path_openAppDisplay);
                    }
                });
    }
}
