/*
 * Serializable data holder for one app group on the home page. It carries a title, a style string,
 * a group type number, a column count, a remark, the scrolling entries and the list of apps, all
 * exposed through plain getters and setters.
 */
package com.syvero.toon.business.homepageround.bean;

import com.syvero.toon.common.dao.entity.FirstPageInfo;
import java.util.List;

/**
 * 首页的一个应用分组：标题、样式编码、分组类型、列数、滚动内容和应用列表
 */
public class AppGroupsBean implements java.io.Serializable {
    private String title;
    private String style;
    private int groupType;
    /**
     * The column count is stored as given; nothing here checks its range.
     */
    private int cols;
    private String remark;
    /**
     * Both lists are null until they are set.
     */
    private List<ScrollContentBean> scrollContentList;
    /**
     * Serializing this bean also serializes every FirstPageInfo in the list, so each element must
     * itself be serializable.
     */
    private List<FirstPageInfo> appInfoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ScrollContentBean> getScrollContentList() {
        return scrollContentList;
    }

    public void setScrollContentList(List<ScrollContentBean> scrollContentList) {
        this.scrollContentList = scrollContentList;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
