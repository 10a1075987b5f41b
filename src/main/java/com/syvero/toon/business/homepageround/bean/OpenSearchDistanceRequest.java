/*
 * Holds the query of an open search sorted by distance. The nearby page's presenter builds it and
 * turns it into JSON with Gson for OpenSearchInput's data. The paging values start and rows are
 * strings; the presenter sets "0" (or the caller's offset) and "10".
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 按距离排序的开放搜索查询条件
 */
public class OpenSearchDistanceRequest {
    private String userId;
    private String q;
    /**
     * Filter clauses, each a "field=value" string; the presenter passes exactly one,
     * typeCode=<code>.
     */
    private List<String> fq;
    private String distanceField;
    private String start;
    private String rows;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public List<String> getFq() {
        return fq;
    }

    public void setFq(List<String> fq) {
        this.fq = fq;
    }

    public String getDistanceField() {
        return distanceField;
    }

    public void setDistanceField(String distanceField) {
        this.distanceField = distanceField;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
