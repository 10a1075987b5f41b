package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends like call.
 */
public class TrendsLikeResult implements Serializable {

    private String likeCount;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
