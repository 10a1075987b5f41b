package com.syvero.toon.business.myfocusandshare.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the my circle list call.
 */
public class MyCircleListResult implements Serializable {

    private String shareContentList;
    private String shareCount;

    public String getShareContentList() {
        return shareContentList;
    }

    public void setShareContentList(String shareContentList) {
        this.shareContentList = shareContentList;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
