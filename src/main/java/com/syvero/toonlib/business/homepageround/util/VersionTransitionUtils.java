/*
 * Turns a tapped home-page entry into navigation. Every tap is first reported as an analytics
 * event. The entry then opens an installed native app or its download page, a beacon browser
 * route, a signed payment page, or a page in the hybrid container. Most paths end in jumpHtml,
 * which looks up the hybrid-app provider through PublicProviderUtils and hands it the URL, app id,
 * required authentication level and title. Native apps are found by package name through the
 * PackageManager.
 */
package com.syvero.toonlib.business.homepageround.util;

import com.syvero.toon.business.homepageround.util.UPLifeRechargeUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvero.toon.citycore.provider.OpenAuthAppInfo;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonlib.R;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toonlib.hybrid.contract.IBJAppProvider;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本过渡工具类
 */

public class VersionTransitionUtils {
    /**
     * 跳转到Html
     *
     * @param activity         activiy
     * @param url              url
     * @param appId            服务appid
     * @param isAuthentication 认证
     * @param title            服务名
     */
    public static void jumpHtml(Activity activity, String url, String appId, int isAuthentication, String title) {

        // When no registered provider implements IBJAppProvider, this returns null and nothing
        // opens.
        IBJAppProvider bjAppProvider = PublicProviderUtils.getProvider(IBJAppProvider.class);
        if (bjAppProvider != null) {
            OpenAuthAppInfo appInfo = new OpenAuthAppInfo();
            appInfo.appId = appId;
            appInfo.url = url;
            appInfo.requiredAuthLevel = isAuthentication;
            appInfo.title = title;
            bjAppProvider.openAppDisplay(activity, appInfo);
        }
    }

    /**
     * 获取城名
     */
    public String getCityName(Context context) {
        return context.getResources().getString(R.string.city_name);
    }

    /**
     * app点击
     *
     * @param appsBean
     */
    public static void appItemClick(Activity activity, FirstPageInfo appsBean) {
        if (appsBean != null) {
            sendSensorsData(appsBean.getAppId(), appsBean.getAppTitle(), appsBean.getAppUrl());
            // Branch order matters: the app-type check wins over the URL prefix, which wins over
            // the title match, so a type-1 entry is always treated as a native app. The null check
            // comes first because comparing the boxed type with 1 unboxes it.
            if (appsBean.getAppType() != null && appsBean.getAppType() == 1) {
                openAppOrDownload(activity, appsBean.getAppTitle(), appsBean.getAndroidUrl(), appsBean.getAppUrl());
            } else if (appsBean.getAppUrl() != null && appsBean.getAppUrl().startsWith("SDK001:")) {
                // Strips the seven-character prefix, so "SDK001:abc" becomes "abc", which is
                // passed to the beacon browser route as its url parameter.
                String iBUrl = appsBean.getAppUrl().substring("SDK001:".length(), appsBean.getAppUrl().length());
                Map<String, Object> map = new HashMap<>();
                map.put("url", iBUrl);
                AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", map).call();
            } else if (TextUtils.equals(appsBean.getAppTitle(), "生活缴费")) {
                String phoneStr = SharedPreferencesUtil.getInstance().getMobile();
                // Builds the payment URL from the stored mobile number and the entry's URL; an
                // empty result ends the tap with nothing opened.
                String url = UPLifeRechargeUtils.getInstance().getRSASign(activity, "", "", phoneStr, appsBean.getAppUrl());

                if (TextUtils.isEmpty(url))
                    return;

                String appId = null;
                if (appsBean.getAppId() != null) {
                    // A Long app id becomes its decimal string; a null id stays null rather than
                    // becoming the text "null".
                    appId = appsBean.getAppId() + "";
                }

                jumpHtml(activity, url, appId, appsBean.getIsAuthentication(), appsBean.getAppTitle());
            } else {
                String appId = null;
                if (appsBean.getAppId() != null) {
                    appId = appsBean.getAppId() + "";
                }
                jumpHtml(activity, appsBean.getAppUrl(), appId, appsBean.getIsAuthentication(), appsBean.getAppTitle() + "");
            }

        }
    }

    /**
     * 神测数据集成
     *
     * @param appId    appid
     * @param appTitle appTitle
     * @param appUrl   appUrl
     */
    private static void sendSensorsData(Long appId, String appTitle, String appUrl) {
        // Null or empty fields are sent as empty strings, and a JSON failure is only printed, so
        // the tap still proceeds.
        try {
            //点击一级入口
            JSONObject properties = new JSONObject();
            String serviceId = "";
            if (appId != null) {
                serviceId = "" + appId;
            }
            properties.put("service_id", serviceId);
            properties.put("service_name", TextUtils.isEmpty(appTitle) ? "" : appTitle);
            properties.put("service_url", TextUtils.isEmpty(appUrl) ? "" : appUrl);
            SensorsDataUtils.track("HFirstService", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有该包名的应用
     *
     * @param context
     * @param pkgName
     */
    public static boolean checkApkExist(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName))
            return false;
        try {
            // Used only to see whether the lookup throws; GET_UNINSTALLED_PACKAGES also finds apps
            // that were removed with their data kept.
            context.getPackageManager()
                    .getApplicationInfo(pkgName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 打开或者下载app
     *
     * @param context
     * @param title
     * @param androidUrl
     * @param appUrl
     */
    public static void openAppOrDownload(Context context, String title, String androidUrl, String appUrl) {
        // androidUrl is treated as a package name. An installed app without a launch intent leaves
        // the tap with no effect. A missing app opens appUrl with no app id and level 0, which
        // requires context to be an Activity.
        if (checkApkExist(context, androidUrl)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(androidUrl);
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        } else {
            //下载
            jumpHtml((Activity) context, appUrl, null, 0, title);
        }
    }
}
