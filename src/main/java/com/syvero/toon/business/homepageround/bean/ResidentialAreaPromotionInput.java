/*
 * Holds the promotions request: a community code, a page size as a string, and the POI as a
 * string, so a POI object has to be serialised first.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区优惠活动接口的入参
 */
public class ResidentialAreaPromotionInput {
    private String code;
    private String pagesize;
    private String poi;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
