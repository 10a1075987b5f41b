/*
 * One page of shared content for a circle list: the shared entries as strings and their count. The
 * count arrives as a String, not a number, so it needs parsing before any arithmetic.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer the server gives to the my circle list call.
 */
public class MyCircleListResult implements Serializable {

    private List<String> shareContentList;
    private String shareCount;

    public List<String> getShareContentList() {
        return shareContentList;
    }

    public void setShareContentList(List<String> shareContentList) {
        this.shareContentList = shareContentList;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
