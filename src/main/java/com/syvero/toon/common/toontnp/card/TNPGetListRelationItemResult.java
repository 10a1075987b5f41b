package com.syvero.toon.common.toontnp.card;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGetListRelationItemResult.
 */
public class TNPGetListRelationItemResult {

    private List<TNPRelationItemListBean> relationItemList;
    private String version;

    public List<TNPRelationItemListBean> getRelationItemList() {
        return relationItemList;
    }

    public void setRelationItemList(List<TNPRelationItemListBean> relationItemList) {
        this.relationItemList = relationItemList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
