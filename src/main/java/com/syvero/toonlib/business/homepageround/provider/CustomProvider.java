/*
 * Router entry points under scheme "toon" and host "customProvider". /jumpApp and /jumpHtml
 * rebuild their arguments from a parameter map and hand them to VersionTransitionUtils, and
 * /jumpLock starts LockManagerActivity. In the map-based methods a missing or wrongly typed value
 * ends the call in the catch block, which only prints the stack trace.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.Map;

@RouterModule(host = "customProvider", scheme = "toon")
public class CustomProvider implements ICustomProvider, IRouter {

    @Override
    @RouterPath("/jumpApp")
    public void jumpApp(Activity activity, Map params) {
        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            // Values are cast, not converted: appId must be a Long, so an Integer appId throws
            // ClassCastException, is caught, and nothing opens.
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
    @RouterPath("/jumpHtml")
    public void jumpHtml(Activity activity, Map params) {
        try {
            String url = (String) params.get("url");
            String appId = (String) params.get("appId");
            // Unboxes through Integer, so a missing isAuthentication throws NullPointerException
            // and is caught; appId here must be a String, unlike the Long that jumpApp expects.
            int isAuthentication = (int) params.get("isAuthentication");
            String title = (String) params.get("title");
            VersionTransitionUtils.jumpHtml(activity, url, appId, isAuthentication, title);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @RouterPath("/jumpLock")
    public void jumpLockActivity(Activity activity) {
        Intent intent = new Intent(activity, LockManagerActivity.class);
        activity.startActivity(intent);
    }
}
