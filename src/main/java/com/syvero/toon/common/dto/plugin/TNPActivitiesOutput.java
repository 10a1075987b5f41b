/*
 * Carries the answer of the activities call: the list of TNPActivitiesDetail entries, plus a url
 * and an appId. Each stays null when the answer leaves it out, so callers must check list for null
 * before iterating it.
 */
package com.syvero.toon.common.dto.plugin;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "activities" (read with gson).
 */
public class TNPActivitiesOutput implements Serializable {

    /**
     * The element type is written out in full, and it is the same class as TNPActivitiesDetail in
     * this package.
     */
    private List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> list;
    private String url;
    private String appId;

    public List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> getList() {
        return list;
    }

    public void setList(List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> list) {
        this.list = list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
