/*
 * Wraps the app groups of the more-services reply; the list reference is kept as given and is null
 * until set.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 更多服务接口返回的应用分组
 */
public class MoreServiceResponse {
    private List<AppGroupsBean> appGroups;

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public void setAppGroups(List<AppGroupsBean> appGroups) {
        this.appGroups = appGroups;
    }
}
