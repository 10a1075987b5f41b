package com.syvero.discovery.router;

import android.util.Log;

/**
 * Common base of the discovery module's routers: logs a route that could not be reached.
 */
public class BaseModuleRouter {
    private static final String TAG = "ModuleRouter";

    protected static void printLog(String routerName, String scheme, String host, String path) {
        Log.e(TAG, routerName + ": route not reached " + scheme + "://" + host + path);
    }
}
