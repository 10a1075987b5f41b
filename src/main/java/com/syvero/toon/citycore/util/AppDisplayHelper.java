/*
 * Static wrapper: puts only the url into a new OpenAppInfo and hands it to a new OpenAppAssist,
 * which opens the display screen.
 */
package com.syvero.toon.citycore.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.mutual.OpenAppAssist;

/**
 * Opens a web address of the city modules (an agreement, the about page) in the app display screen.
 */
public class AppDisplayHelper {

    public static void openWebView(Activity activity, String url) {
        // A null activity or an empty url does nothing, with no message.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        new OpenAppAssist().openAppDisplay(activity, info);
    }
}
