/*
 * Holds a post id and a trends id, both as strings. TrendsShareContentOutput keeps trendsId as a
 * long, so passing it across needs a conversion.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends report bean, as the server sends it and the screens show it.
 */
public class TrendsReportBean implements Serializable {

    private String rssId;
    private String trendsId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
