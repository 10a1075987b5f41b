/*
 * A gson bean of one feed, holding a feedId and a useStatus.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A feed entity as the Toon services describe it (read and written with gson).
 */
public class FeedEntity implements Serializable {

    /**
     * Kept as a String here, whereas StaffCardEntity reads its useStatus as an int.
     */
    private String useStatus;
    private String feedId;

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
