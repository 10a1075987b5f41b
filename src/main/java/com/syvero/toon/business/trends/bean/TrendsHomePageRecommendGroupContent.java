/*
 * Wraps one list of TrendsHomePageRecommendContentItem, which stays null until setGroupList is
 * called.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐的群的参数
 */
public class TrendsHomePageRecommendGroupContent implements Serializable {
    private List<TrendsHomePageRecommendContentItem> groupList;

    public List<TrendsHomePageRecommendContentItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TrendsHomePageRecommendContentItem> groupList) {
        this.groupList = groupList;
    }
}
