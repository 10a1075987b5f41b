/*
 * Serializable page of trends content: a total count and its list, set together by the only
 * constructor. It also holds a separate combined content list and an image count status that
 * starts at 0.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsContentListBean implements Serializable {
    /*动态总数*/
    private int trendsCount;
    /*动态主页数据*/
    private List<ToonTrends> trendsContentList;
    private int imageCountStatus = 0;
    //动态和活动列表
    private List<ToonTrends> contentList;

    /**
     * No no-argument constructor is declared, so any code that creates this bean must supply the
     * count and the list. contentList stays null until it is set.
     */
    public TrendsContentListBean(int totalCount, List<ToonTrends> result) {
        this.trendsCount = totalCount;
        this.trendsContentList = result;
    }
    public List<ToonTrends> getContentList() {
        return contentList;
    }

    public void setContentList(List<ToonTrends> contentList) {
        this.contentList = contentList;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

    public int getTrendsCount() {

        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<ToonTrends> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<ToonTrends> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }
}
