/*
 * Declares the calls other modules make on the home page module, in one form taking a raw Map of
 * named values and another taking each value as its own argument.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import java.util.Map;

/**
 * What the home page module offers other modules (toon://homeProvider): opening an app or a web page.
 */
public interface IHomepageProvider {

    /** Opens the app described by the params (appId, appTitle, appUrl, ...). */
    void jumpApp(Activity activity, Map params);

    /**
     * The typed form of app opening, with every value passed on its own; appType and
     * isAuthentication are plain ints whose meaning the implementer defines.
     */
    void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl,
                 String iosUrl, int isAuthentication);

    /** Opens the web page described by the params (url, appId, ...). */
    void jumpHtml(Activity activity, Map params);
}
