/*
 * Helpers for the interact screens: per-user read marks kept in shared preferences, and opening
 * banner links. openUrl picks an analytics event name from the tab code. It then sends toon links
 * either to InteractProvider or to openToonProtocol, and it tracks any other link and opens it as
 * a web page with openHtml. Both openers build an OpenAppInfo for a card feed id and pass it to
 * the IAppProvider if one is registered. When no feed id is given, they fall back to
 * getmDefaultCard. mTitle and mEventName are static and shared by all callers.
 */
package com.syvero.toon.business.interact.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.interact.config.InteractConfig;
import com.syvero.toon.business.interact.provider.InteractProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractUtil {
    public static String mTitle = "";
    public static String mEventName = "";

    /**
     * The key is userId and contentId joined with no separator, e.g. user u1 and content 23 give
     * u123, so each user's marks are kept apart.
     */
    public static void markRead(String contentId){
        String userId=SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().setObject(userId+contentId,true);
    }
    public static boolean isReaded(String contentId){
        String userId=SharedPreferencesUtil.getInstance().getUserId();
        Boolean isreaded=SharedPreferencesUtil.getInstance().getObject(userId+contentId,Boolean.class);
        // Content never marked reads back as null and is treated as unread.
        return isreaded==null?false:isreaded;
    }


    public static void openUrl(String url, String title, Activity activity, String feedid, String tabCode) {
        if (!TextUtils.isEmpty(url)) {
            mTitle = title;
            // Switching on a null tabCode throws NullPointerException; an unknown code leaves
            // mEventName at whatever an earlier call set.
            switch (tabCode) {
                case "news":
                    mEventName = "IHomeInformationBanner";
                    break;
                case "things":
                    mEventName = "IHomeSideThingBanner";
                    break;
                case "subjects":
                    mEventName = "IHomeTopicBanner";
                    break;
                default:
                    break;
            }
            // 统一处理跳转
            if (url.startsWith("toon")) {
                // Links the interact module handles itself go to its detail screens; other toon
                // links open through the app provider with the given feed id.
                if (InteractConfig.isInteractFromInteract(url)) {
                    // 自己的详情页处理
                    new InteractProvider().handlerInteractProtocol(mEventName, mTitle, activity, url);
                } else {
                    openToonProtocol(activity, url, feedid);
                }
            } else {
                // Web links are tracked here with the URL and title before opening, since the toon
                // path does its tracking inside handlerInteractProtocol.
                JSONObject josn = new JSONObject();
                try {
                    josn.put("banner_url", url);
                    josn.put("banner_title", mTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.syvero.toon.business.trends.util.BuriedPointUtil.track(mEventName, josn);
                openHtml(activity, url, "128", feedid);
            }
        }
    }

    public static void openHtml(Activity activity, String linkUrl, String appId, String mDefaultCard) {
        // An empty feed id falls back to the user's default card, which can itself be null.
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null,
                linkUrl, null, null, true, 0);
        info.visitType = 1;
        // getAspect's result is turned into a string by concatenating it with an empty string.
        info.aspect = BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard) + "";
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(activity, info);
        }
    }

    /**
     * Same steps as openHtml, except that it logs the feed id and leaves appId unset.
     */
    public static void openToonProtocol(Activity activity, String linkUrl, String mDefaultCard) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        TNBLogUtil.info("默认名片feedid=" + mDefaultCard);
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null,
                linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard) + "";
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(activity, info);
        }
    }

    public static String getmDefaultCard() {
        String feedId;
        // Cards of type 0 are tried first, then type 1; the first card of the first non-empty list
        // wins, otherwise the result is null.
        List<TNPFeed> personList = FeedCardProvider.getInstance().getMyCardsByType("0");
        if (personList != null && personList.size() > 0) {
            feedId = personList.get(0).getFeedId();
        } else {
            List<TNPFeed> staffList = FeedCardProvider.getInstance().getMyCardsByType("1");
            if (staffList != null && staffList.size() > 0) {
                feedId = staffList.get(0).getFeedId();
            } else {
                feedId = null;
            }
        }
        return feedId;
    }
}
