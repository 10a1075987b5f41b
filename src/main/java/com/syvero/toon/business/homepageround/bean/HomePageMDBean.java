/*
 * A plain holder of one data id, read and written through its getter and setter, with no other
 * logic.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 首页点击上报的埋点数据
 */
public class HomePageMDBean {
    private String dataId;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
