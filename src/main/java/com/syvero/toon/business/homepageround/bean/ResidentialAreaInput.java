/*
 * Holds the community code and the POI for the portal request; poi is a string, so a POI object
 * must be serialised before it is set.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区门户接口的入参：小区编码和 POI
 */
public class ResidentialAreaInput {
    private String code;
    private String poi;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
