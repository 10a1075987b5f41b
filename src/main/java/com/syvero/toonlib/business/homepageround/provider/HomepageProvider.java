/*
 * Router entry points under host "homeProvider". /jumpAppForMap reads the app fields from a map
 * and /jumpApp takes them as typed arguments, and both fill a FirstPageInfo and pass it to
 * VersionTransitionUtils.appItemClick. /jumpHtml opens a page from a map holding url, appId,
 * isAuthentication and title. Each method catches any exception, prints it and returns without
 * navigating.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.Map;

@RouterModule(host = "homeProvider", scheme = "toon")
public class HomepageProvider implements IHomepageProvider, IRouter {

    @Override
    @RouterPath("/jumpAppForMap")
    public void jumpApp(Activity activity, Map params) {
        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            // Each value is cast to its exact boxed type, so an appId stored as Integer rather
            // than Long fails here and the catch block ends the call.
            firstPageInfo.setAppId((Long) params.get("appId"));
            firstPageInfo.setAppTitle((String) params.get("appTitle"));
            firstPageInfo.setAppUrl((String) params.get("appUrl"));
            firstPageInfo.setAppType((Integer) params.get("appType"));
            firstPageInfo.setAndroidUrl((String) params.get("androidUrl"));
            firstPageInfo.setIsAuthentication((Integer) params.get("isAuthentication"));
            VersionTransitionUtils.appItemClick(activity, firstPageInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @RouterPath("/jumpApp")
    public void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl, String iosUrl, int isAuthentication) {
        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            firstPageInfo.setAppId(appId);
            firstPageInfo.setAppTitle(appTitle);
            firstPageInfo.setAppUrl(appUrl);
            firstPageInfo.setAppType(appType);
            firstPageInfo.setAndroidUrl(androidUrl);
            firstPageInfo.setIsAuthentication(isAuthentication);
            VersionTransitionUtils.appItemClick(activity, firstPageInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @RouterPath("/jumpHtml")
    public void jumpHtml(Activity activity, Map params) {
        try {
            String url = (String) params.get("url");
            String appId = (String) params.get("appId");
            // A missing isAuthentication fails on unboxing and is caught like the other errors.
            int isAuthentication = (int) params.get("isAuthentication");
            String title = (String) params.get("title");
            VersionTransitionUtils.jumpHtml(activity, url, appId, isAuthentication, title);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
