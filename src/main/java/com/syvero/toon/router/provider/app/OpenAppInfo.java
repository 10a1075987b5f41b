/*
 * Extends the common open info with the link's own fields. The long constructor fills both the
 * inherited fields (feedId, beVisitFeedId, nameSpace, url) and the fields declared here. The
 * no-arg constructor leaves every field at null, false or 0 for callers to set one by one.
 */
package com.syvero.toon.router.provider.app;

import java.util.Map;

/**
 * What an app (H5 or native) is opened with, as modules hand it through the router: the app's
 * open info (com.syvero.toon.common.utils.scould.bean.OpenAppInfo: address, cards, entity,
 * request code) and what a notice's app link adds (its parameters, title, store and version), with
 * the extra values the opened app reads (customMapping).
 */
public class OpenAppInfo extends com.syvero.toon.common.utils.scould.bean.OpenAppInfo {
    public String urlParams;
    public String title;
    public boolean loginSite;
    public int appType;
    public String storeId;
    public String appVer;
    public String friendFeedId;
    /**
     * The only private field, read and written through its accessors; it is null until
     * setCustomMapping runs, and the map passed in is held as is, so later changes the caller
     * makes to it show through.
     */
    private Map<String, Object> customMapping;

    public OpenAppInfo() {
    }

    public OpenAppInfo(String feedId, String beVisitFeedId, String nameSpace, String url, String urlParams,
                       String title, boolean loginSite, int appType, String storeId, String appVer,
                       String friendFeedId) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.nameSpace = nameSpace;
        this.url = url;
        this.urlParams = urlParams;
        this.title = title;
        this.loginSite = loginSite;
        this.appType = appType;
        this.storeId = storeId;
        this.appVer = appVer;
        this.friendFeedId = friendFeedId;
    }

    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
