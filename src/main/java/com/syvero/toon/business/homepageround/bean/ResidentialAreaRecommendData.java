/*
 * Pairs a list of recommendation items with a moreUrl string, matching the two arguments of
 * ResidentialAreaContract.View.handleRecommend.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 猜你喜欢
 */

public class ResidentialAreaRecommendData {
    private List<ResidentialAreaRecommendItem> dataList;
    private String moreUrl;

    public List<ResidentialAreaRecommendItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResidentialAreaRecommendItem> dataList) {
        this.dataList = dataList;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
