/*
 * Holds two independent, stateless helpers. One is a static hash step that delegates to
 * SHA256Utils; the other is an instance method that looks up the app provider at call time and
 * passes it an OpenAppInfo.
 */
package com.syvero.toon.business.authentication.utils;

import android.app.Activity;

import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

/**
 * Helpers of the real-name screens: hashing a password before it is sent, and opening an
 * authentication web page (find password, gesture password, user info) in the app container.
 * MCUtils replaces jumpHtml for the MC build.
 */
public class Utils {

    /**
     * The password as SHA-256 hex, the form the audit server takes it in.
     */
    public static String shaEncrypt(String password) {
        // A null password comes back null, since SHA256Utils passes null through.
        return SHA256Utils.getSHA256Str(password);
    }

    /**
     * Opens url (with its appId) in the app container; toonNo and the authentication flag are
     * used only by the MC build. Does nothing when no app provider is registered.
     */
    public void jumpHtml(Activity activity, String toonNo, String url, String appId, int isPersonAuthentication) {
        // The provider is looked up on every call, so one registered after start-up is still
        // picked up.
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            OpenAppInfo openAppInfo = new OpenAppInfo();
            // Only url and appId are set on the OpenAppInfo; its other fields keep their defaults.
            openAppInfo.url = url;
            openAppInfo.appId = appId;
            appProvider.openAppDisplay(activity, openAppInfo);
        }
    }
}
