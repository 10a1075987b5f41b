/*
 * Looks up string resources by their resource name at runtime through one shared instance.
 */
package com.syvero.toon.user.skin.util;

import android.content.Context;
import android.content.res.Resources;

import com.syvero.toon.core.utils.AppContextUtils;

public class ToonResourcesManager {
    private Context mContext;
    private static ToonResourcesManager instance;

    private ToonResourcesManager(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; any context passed on later calls is ignored.
     */
    public static ToonResourcesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToonResourcesManager.class) {
                if (instance == null) {
                    instance = new ToonResourcesManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据名称动态获取String的内容
     */
    public String getString(String code) {
        // Resolves the name against the app context's package. If the lookup throws, for example
        // because no string has that name, the empty string is returned.
        Resources resources = AppContextUtils.getAppContext().getResources();
        String strId = "";
        try {
            strId = resources.getString(resources.getIdentifier(code,
                    "string", AppContextUtils.getAppContext().getPackageName()));
        } catch (Exception e) {
        }
        return strId;
    }
}
