/*
 * Describes one module of the discovery home. DiscoveryHomePresenter reads this bean back from a
 * "more" button's tag and opens moreUrl with appId.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 发现页模块排列：模块编码、标题、顺序，以及“更多”打开的地址和应用
 */
public class DiscoveryHomeConfigsBean {
    private String code;
    private String name;
    /**
     * This is a primitive int, so an order that was never set reads as 0, not null.
     */
    private int order;
    private String moreUrl;
    private String appId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
