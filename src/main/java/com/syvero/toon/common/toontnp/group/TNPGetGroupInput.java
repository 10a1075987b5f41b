/*
 * Pairs a feedId with a long version; TNPGetListGroupInputForm sends a list of these.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "get group".
 */
public class TNPGetGroupInput implements Serializable {

    /**
     * Primitive, so it reads 0 rather than null until set.
     */
    private long version;
    private String feedId;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
