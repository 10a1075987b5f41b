/*
 * Carries the community portal reply in two lists, apps of portal items and header of trends
 * items; both stay null until set.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 小区门户列表数据
 */

public class ResidentialAreaPortalData {
    private List<ResidentialAreaPortalItem> apps;
    private List<ResidentialAreaPortalTrendsItem>  header;

    public List<ResidentialAreaPortalItem> getApps() {
        return apps;
    }

    public void setApps(List<ResidentialAreaPortalItem> apps) {
        this.apps = apps;
    }

    public List<ResidentialAreaPortalTrendsItem> getHeader() {
        return header;
    }

    public void setHeader(List<ResidentialAreaPortalTrendsItem> header) {
        this.header = header;
    }

}
