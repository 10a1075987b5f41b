/*
 * Groups the four lists that the group discovery page is built from. Each list stays null until
 * set and is kept by reference, not copied, so callers handle a null section themselves and see
 * later changes made to a list they passed in.
 */
package com.syvero.toon.business.discovery.bean;

import java.util.List;

/**
 * 群组发现页的数据：分类菜单、热门群组、活跃排行和附近群组
 */
public class DiscoveryGroupPageBean {
    private List<DiscoveryGroupMenuBean> menu;
    private List<DiscoveryGroupHotBean> hot;
    private List<DiscoveryGroupRankBean> rank;
    private List<DiscoveryListBean> nearby;

    public List<DiscoveryGroupMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<DiscoveryGroupMenuBean> menu) {
        this.menu = menu;
    }

    public List<DiscoveryGroupHotBean> getHot() {
        return hot;
    }

    public void setHot(List<DiscoveryGroupHotBean> hot) {
        this.hot = hot;
    }

    public List<DiscoveryGroupRankBean> getRank() {
        return rank;
    }

    public void setRank(List<DiscoveryGroupRankBean> rank) {
        this.rank = rank;
    }

    public List<DiscoveryListBean> getNearby() {
        return nearby;
    }

    public void setNearby(List<DiscoveryListBean> nearby) {
        this.nearby = nearby;
    }
}
