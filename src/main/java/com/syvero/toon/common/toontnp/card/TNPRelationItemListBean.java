/*
 * Describes one relation item by its feed id and two status numbers.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * A relation item list bean as the Toon services describe it (read and written with gson).
 */
public class TNPRelationItemListBean implements Serializable {

    /**
     * status and useStatus are primitive ints, so a key missing from the JSON reads as 0 and
     * cannot be told apart from a 0 the answer actually sent.
     */
    private int status;
    private String feedId;
    private int useStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

}
