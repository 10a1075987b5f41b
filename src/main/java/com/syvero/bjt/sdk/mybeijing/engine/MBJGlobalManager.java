/*
 * Holds the SDK's process-wide request client. initSDK stores the appId and key in preferences and
 * creates the client once. getManager then returns a singleton only if both values are stored, so
 * initSDK must run first or callers get null.
 */
package com.syvero.bjt.sdk.mybeijing.engine;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.bjt.sdk.mybeijing.api.IRequestClient;
import com.syvero.bjt.sdk.mybeijing.impl.XRequestClient;
import com.syvero.bjt.sdk.mybeijing.utils.SpUtil;

public class MBJGlobalManager {

    private static IRequestClient client;
    private static MBJGlobalManager manager;

    public static void initSDK(Context context, String appId, String app_key) {
        SpUtil.putString(context, "appId", appId);
        SpUtil.putString(context, "appKey", app_key);
        // Later initSDK calls overwrite the stored values but keep the first client.
        if (client == null) {
            client = new XRequestClient(context, appId, app_key);
        }
    }

    /**
     * Returns null until non-empty appId and appKey exist in storage.
     */
    public static final MBJGlobalManager getManager(Context context) {
        if ((manager == null) && !TextUtils.isEmpty(SpUtil.getString(context, "appId", null))
                && !TextUtils.isEmpty(SpUtil.getString(context, "appKey", null))) {
            manager = new MBJGlobalManager();
        }
        return manager;
    }

    public IRequestClient getRequestClient() {
        return client;
    }

}
