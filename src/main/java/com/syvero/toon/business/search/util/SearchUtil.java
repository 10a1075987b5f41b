/*
 * Supports the search screens: it keeps a shared table from category code to display name, starts
 * the one-type and many-type result screens, and opens the target for a tapped result.
 * openResultItemDetailActivity records the tap through BuriedPointUtil, then dispatches on the
 * item's category to a helper that opens a detail screen, a frame, an app display or a POI page.
 * getTypeName returns only empty strings until initTypeName or initTypeNameNotice has filled the
 * table, and cleanTypeName drops it again.
 */
package com.syvero.toon.business.search.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.search.bean.SearchResultItemApp;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemCard;
import com.syvero.toon.business.search.bean.SearchResultItemGroup;
import com.syvero.toon.business.search.bean.SearchResultItemNotice;
import com.syvero.toon.business.search.bean.SearchResultItemPOI;
import com.syvero.toon.business.search.bean.SearchResultItemTrends;
import com.syvero.toon.business.search.bean.SearchTypeBean;
import com.syvero.toon.business.search.out.OutSetting;
import com.syvero.toon.business.search.view.SearchMoreTypeResultActivity;
import com.syvero.toon.business.search.view.SearchOneTypeResultActivity;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.HashMap;
import java.util.List;

public class SearchUtil {
    /**
     * Static and shared by all callers; it is created lazily by either init method and set back to
     * null by cleanTypeName.
     */
    private static HashMap<String, String> typeNameMap;

    /**
     * URL and NAMESPACE address the page that jumpScenicSchool and jumpPlace open for POI results.
     */
    public static final String URL = "http://hub.example/transfer/index";
    public static final String NAMESPACE = "hub.example/transfer/index";

    /**
     * Adds one entry per bean, keyed by getCode(). A repeated code keeps the last bean's name, and
     * entries from earlier calls stay unless cleanTypeName ran in between. A null list throws on
     * iteration.
     */
    public static void initTypeName(List<SearchTypeBean> output) {
        if (typeNameMap == null) {
            typeNameMap = new HashMap<>();
        }
        for (SearchTypeBean typeBean : output) {
            typeNameMap.put(typeBean.getCode(), typeBean.getName());
        }
    }
    /**
     * The four codes equal the searchType of the NOTICE_CONTACT, NOTICE_CHATGROUP, NOTICE_RNOTICE
     * and NOTICE_RCONVERSATION constants, so their names can be looked up by those codes; a later
     * put for the same code replaces the name.
     */
    public static void initTypeNameNotice() {
        if (typeNameMap == null) {
            typeNameMap = new HashMap<>();
        }
        typeNameMap.put("contact", "名片联系人");
        typeNameMap.put("chatgroup", "群聊");
        typeNameMap.put("rnotice", "应用通知");
        typeNameMap.put("rconversation", "聊天会话");
    }

    /**
     * Afterwards getTypeName gives an empty string for every code until an init method runs again.
     */
    public static void cleanTypeName() {
        if (typeNameMap != null) {
            typeNameMap.clear();
            typeNameMap = null;
        }
    }

    /**
     * Never returns null: a missing table or an unknown code gives an empty string plus a debug
     * log line, so "chatgroup" before initTypeNameNotice returns "".
     */
    public static String getTypeName(@NonNull String type) {
        String name = null;
        if (typeNameMap != null) {
            name = typeNameMap.get(type);
        }
        if (name == null) {
            name = "";
            ToonLog.log_d("SearchUtil", "没有type对应的name，type=" + type);
        }
        return name;
    }

    /**
     * 打开结果页面
     */
    public static void openMoreTypeResultActivity(Activity activity, String key, String allType, String scene, String myFeedId) {
        // The extras are key, scene, type and myFeedId; here type carries the combined string
        // allType, while the one-type screen below gets a single code under the same key.
        Intent intent = new Intent(activity, SearchMoreTypeResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("scene", scene);
        intent.putExtra("type", allType);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivity(intent);
    }

    /**
     * 打开结果页面
     */
    public static void openOneTypeResultActivity(Activity activity, String key, String type, String scene, String myFeedId) {
        Intent intent = new Intent(activity, SearchOneTypeResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("type", type);
        intent.putExtra("scene", scene);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivity(intent);
    }

    /**
     * 打开结果详情
     */
    public static void openResultItemDetailActivity(Activity activity, SearchResultItemBaseType item, String BuriedFeedId, String key, String scene) {
        // The tap is recorded before navigation, so it is logged even when no branch opens
        // anything. The category must be non-null, since switching on a null enum throws
        // NullPointerException.
        BuriedPointUtil.searchItem(item, BuriedFeedId, key, scene);
        switch (item.getTypeEnum()) {
            case TRENDS:
            case ACTIVITY:
                // Each branch casts the item to its category's bean class, so an item whose class
                // does not match its category throws ClassCastException. Trends and activities
                // open with the feed id stored on the result itself.
                SearchResultItemTrends trends = (SearchResultItemTrends) item;
                String myFeedId = trends.getAccessfeedId();
                openDetail(activity, trends, myFeedId);
                break;
            case CARD:
                SearchResultItemCard card = (SearchResultItemCard) item;
                jumpFrame(activity, card.getFeedId());
                break;
            case GROUP:
                SearchResultItemGroup group = (SearchResultItemGroup) item;
                jumpFrame(activity, group.getFeedId());
                break;
            case APP:
                SearchResultItemApp app = (SearchResultItemApp) item;
                jumpApp(activity, app.getLink_url(), app.getAppid());
                break;
            // Scenic spots, schools, neighbourhoods, office buildings, new buildings and places
            // all open the same POI page.
            case SCENIC:
                jumpScenicSchool(activity, item);
                break;
            case SCHOOL:
                jumpScenicSchool(activity, item);
                break;
            case COMMUNITY:
            case OFFICEBUILDING:
            case NEWHOUSE:
                jumpScenicSchool(activity, item);
                break;
            case PLACE:
                jumpScenicSchool(activity, item);
                break;
            case NOTICE_CONTACT:
            case NOTICE_CHATGROUP:
            case NOTICE_RNOTICE:
            case NOTICE_RCONVERSATION:
                // Notice results hand the object from getiNoticeBeanToSearchBean to the listener
                // held by OutSetting. Categories with no case, such as TYPE, SERVICE, PEIBAN and
                // NOTICE, open nothing.
                SearchResultItemNotice notice = (SearchResultItemNotice) item;
                OutSetting.getInstance().getNoticeItemClick().onSearchItemClickListener(notice.getiNoticeBeanToSearchBean().getT());
                break;
        }
    }

    /**
     * Chooses by show type: "1" opens RichDetailActivity with visit type 0, "3" and "4" open a
     * link body, "2" opens an app display, and any other value does nothing. A null show type
     * throws, since a String switch calls hashCode.
     */
    static void openDetail(Activity activity, SearchResultItemTrends output, String myFeedId) {
        switch (output.getShowType()) {
            case "1":
                Intent intent = new Intent(activity, RichDetailActivity.class);
                intent.putExtra("rssId", output.getId());
                intent.putExtra("visit_feedId", myFeedId);
                intent.putExtra("visit_type", 0);
                activity.startActivity(intent);
                break;
            case "3":
            case "4":
                // Long.parseLong turns an id of "1024" into 1024 but throws NumberFormatException
                // for a non-numeric or null id.
                TrendsProvider.openLinkBodyActivity(activity, myFeedId, Long.parseLong(output.getId()), output.getFeed(), 0, 0);
                break;
            case "2":
                clickToActivity(activity, output, myFeedId);
                break;
        }
    }

    /**
     * Builds an OpenAppInfo from the result's link, author and app id with visitType 1; nothing
     * opens if no IAppProvider is available.
     */
    static void clickToActivity(Activity activity, SearchResultItemTrends output, String myFeedId) {
        // An empty visitor id is replaced by the user's default card, which can itself be null
        // when the user has no cards of either type.
        if (TextUtils.isEmpty(myFeedId)) {
            myFeedId = getmDefaultCard();
        }
        String linkUrl = output.getLinkUrl();
        String authorFeedId = output.getAuthorFeedId();
        String appId = output.getAppId();
        OpenAppInfo info = new OpenAppInfo(myFeedId, authorFeedId,
                null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = BasicProvider.getInstance().getAspect(myFeedId, authorFeedId) + "";
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(activity, info);
        }
    }

    /**
     * Returns the first card of type "0" if any, else the first of type "1", else null. With no
     * type "0" cards and two type "1" cards, it returns the first type "1" card's feed id.
     */
    public static String getmDefaultCard() {
        String feedId;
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


    /**
     * Passes the visited feed id with empty strings for the other two arguments; without an
     * IFrameProvider nothing happens.
     */
    private static void jumpFrame(Activity activity, String beVisitFeedId) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            provider.openFrame(activity, "", beVisitFeedId, "");
        }
    }

    /**
     * Without network it only shows the net_error toast, and without an app provider it does
     * nothing. The item must be a SearchResultItemPOI, since the cast runs before the provider
     * check.
     */
    private static void jumpScenicSchool(Activity activity, final SearchResultItemBaseType searchItemType) {
        if (NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            SearchResultItemPOI poiItem = (SearchResultItemPOI) searchItemType;
            if (aapProvider != null) {
                OpenAppInfo openAppInfo = new OpenAppInfo(null, null, "", NAMESPACE, URL, null, "", true, 0);
                openAppInfo.visitType = 1;
                HashMap<String, String> map = new HashMap<String, String>();
                DetailInputFrom.POI poi = new DetailInputFrom.POI();
                poi.setUid(poiItem.getUid());
                poi.setName(poiItem.getName());
                // Coordinates are only set when the value contains a comma; "39.9,116.4" gives
                // latitude "39.9" and longitude "116.4". A trailing comma as in "39.9," gives an
                // empty longitude.
                if (!TextUtils.isEmpty(poiItem.getLatitudeLongitude()) && poiItem.getLatitudeLongitude().contains(",")) {
                    // Limit -1 keeps a trailing empty part, so once a comma is present location
                    // has at least two elements and index 1 exists; parts after the second are
                    // ignored, so "1,2,3" sets only "1" and "2".
                    String[] location = poiItem.getLatitudeLongitude().split(",", -1);
                    poi.setLatitude(location[0]);
                    poi.setLongitude(location[1]);
                }
                poi.setFlag(poiItem.getFlag());
                poi.setType(poiItem.getTypeCode());
                poi.setAddress(poiItem.getAddress());
                Gson gson = new Gson();
                String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, poi) : gson.toJson(poi);
                // The POI travels as JSON under the key poi in the entity map, and hasExtraParams
                // is set to true alongside it.
                map.put("poi", json);
                openAppInfo.entity = map;
                openAppInfo.hasExtraParams = true;
                openAppInfo.appId = "128";
                aapProvider.openAppDisplay(activity, openAppInfo);
            }
        } else {
            ToastUtil.showTextViewPromptShort(ToonApplication.getInstance(), activity.getString(R.string.net_error));
        }
    }

    /**
     * Opens the same POI page as jumpScenicSchool, with the same network check, provider check and
     * JSON payload.
     */
    private static void jumpPlace(Activity activity, final SearchResultItemBaseType searchItemType) {
        if (NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            SearchResultItemPOI poiItem = (SearchResultItemPOI) searchItemType;
            if (aapProvider != null) {
                OpenAppInfo openAppInfo = new OpenAppInfo(null, null, "", NAMESPACE, URL, null, "", true, 0);
                openAppInfo.visitType = 1;
                HashMap<String, String> map = new HashMap<>();
                DetailInputFrom.POI poi = new DetailInputFrom.POI();
                poi.setUid(poiItem.getUid());
                poi.setName(poiItem.getName());
                if (!TextUtils.isEmpty(poiItem.getLatitudeLongitude()) && poiItem.getLatitudeLongitude().contains(",")) {
                    String[] location = poiItem.getLatitudeLongitude().split(",", -1);
                    poi.setLatitude(location[0]);
                    poi.setLongitude(location[1]);
                }
                poi.setFlag(poiItem.getFlag());
                poi.setType(poiItem.getTypeCode());
                poi.setAddress(poiItem.getAddress());
                Gson gson = new Gson();
                String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, poi) : gson.toJson(poi);
                map.put("poi", json);
                openAppInfo.entity = map;
                openAppInfo.hasExtraParams = true;
                openAppInfo.appId = "128";
                aapProvider.openAppDisplay(activity, openAppInfo);
            }
        } else {
            ToastUtil.showTextViewPromptShort(ToonApplication.getInstance(), activity.getString(R.string.net_error));
        }
    }


    /**
     * Opens an app display for the link with no visitor or author feed id, visitType 1 and the
     * given app id; without an IAppProvider nothing happens.
     */
    private static void jumpApp(Activity activity, String link_url, String appId) {
        OpenAppInfo info = new OpenAppInfo(null, null,
                null, null, link_url, null, null, true, 0);
        info.visitType = 1;
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(activity, info);
        }
    }
}
