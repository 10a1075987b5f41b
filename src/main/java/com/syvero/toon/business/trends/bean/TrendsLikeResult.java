/*
 * Holds one primitive int likeCount, which reads 0 when the answer omits it.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends like call.
 */
public class TrendsLikeResult implements Serializable {

    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
