/*
 * Holds the relation items of an answer together with the answer's version string. The list stays
 * null when the answer lacks that key, so callers must check it before iterating.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "get list relation item" (read with gson).
 */
public class TNPGetListRelationItemResult implements Serializable {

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
