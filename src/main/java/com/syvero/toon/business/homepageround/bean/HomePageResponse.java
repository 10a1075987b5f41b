/*
 * Models the home page data reply as a timestamp, a numeric version, one header app and a list of
 * app groups. All fields start null, and the setters store whatever reference they are given
 * without checks.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 首页数据接口返回数据模型
 */
public class HomePageResponse {

    private String timeStamp;
    /**
     * A boxed Long, so a reply without a version leaves this null rather than zero.
     */
    private Long version;
    private HeaderAppBean headerApp;
    private List<AppGroupsBean> appGroups;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public void setHeaderApp(HeaderAppBean headerApp) {
        this.headerApp = headerApp;
    }

    public void setAppGroups(List<AppGroupsBean> appGroups) {
        this.appGroups = appGroups;
    }

    public HeaderAppBean getHeaderApp() {
        return headerApp;
    }

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }



}
