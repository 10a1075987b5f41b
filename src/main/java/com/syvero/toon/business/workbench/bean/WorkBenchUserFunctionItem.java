/*
 * Read by the workbench list adapter: title fills the row text, and localIcon is a drawable
 * resource id drawn at the text's left, where 0 draws none.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * 工作台“我的”功能列表的一项：标题和本地图标
 */
public class WorkBenchUserFunctionItem {
    private String title;
    private int localIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }
}
