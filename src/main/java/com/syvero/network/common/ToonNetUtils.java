/*
 * Builds the auth key that the older requests carry from the values stored at sign-in.
 */
package com.syvero.network.common;

import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * The network helpers as the com.syvero.network package names them (see
 * com.syvero.toon.common.toontnp.common.ToonNetUtils), and the user's auth key of the older requests.
 */
public class ToonNetUtils extends com.syvero.toon.common.toontnp.common.ToonNetUtils {

    /** Who the user is, as the authKey part of a request. */
    public static TNPUserVerfiyInfo getAuthJson() {
        // A new object on each call, so it holds the user id and token stored at that moment.
        TNPUserVerfiyInfo info = new TNPUserVerfiyInfo();
        info.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        info.setToken(SharedPreferencesUtil.getInstance().getToken());
        // The platform is always the fixed value android.
        info.setPlatform("android");
        return info;
    }
}
