/*
 * Wraps the tab items returned for the interact home page; the setter stores the caller's list
 * reference without copying it.
 */
package com.syvero.toon.business.interact.bean;

import java.util.List;

/**
 * 功能描述:互动模块首页获取tab列表Bean
 */
public class InteractMainTabBean {

    private List<InteractMainTabItem> tabList;

    public List<InteractMainTabItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<InteractMainTabItem> tabList) {
        this.tabList = tabList;
    }
}
