/*
 * Holds one page of community promotion items together with a total page count, which, as a
 * primitive int, reads as zero when never set.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 小区促销数据
 */

public class ResidentialAreaPromotionData {
    private int tatalPage;
    private List<ResidentialAreaPromotionItem> dataList;

    public int getTatalPage() {
        return tatalPage;
    }

    public void setTatalPage(int tatalPage) {
        this.tatalPage = tatalPage;
    }

    public List<ResidentialAreaPromotionItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResidentialAreaPromotionItem> dataList) {
        this.dataList = dataList;
    }
}
