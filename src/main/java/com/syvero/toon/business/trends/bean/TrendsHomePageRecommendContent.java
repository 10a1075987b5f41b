/*
 * Wraps the recommendation list. The setter keeps the caller's list object, and the getter returns
 * null if nothing was set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one trends home page recommend content, as the server sends it and the screens show it.
 */
public class TrendsHomePageRecommendContent implements Serializable {

    private List<TrendsHomePageRecommendContentItem> list;

    public List<TrendsHomePageRecommendContentItem> getList() {
        return list;
    }

    public void setList(List<TrendsHomePageRecommendContentItem> list) {
        this.list = list;
    }
}
