/*
 * Opens a web page through the Utils object that SpecialStartActivitiesUtil returns for the
 * current version. The argument order changes on the way: toonNo moves before url, and appId moves
 * after it.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;

import com.syvero.toon.business.authentication.utils.Utils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * Opens a real-name web page (my cards, forget password) in the app container, the way this build's
 * real-name Utils does.
 */
public class JumpH5Utils {

    public static void jumpH5(Activity activity, String appId, String url, String toonNo, int isAuthentication) {
        SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(Utils.class)
                .jumpHtml(activity, toonNo, url, appId, isAuthentication);
    }
}
