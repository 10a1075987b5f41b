/*
 * Pairs an int trendsCount with a list of strings. The two are set separately, so nothing keeps
 * trendsCount equal to list.size().
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one trends for frame bean, as the server sends it and the screens show it.
 */
public class TrendsForFrameBean implements Serializable {

    private int trendsCount;
    private List<String> list;

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
