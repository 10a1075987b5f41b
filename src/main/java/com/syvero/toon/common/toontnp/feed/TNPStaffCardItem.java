/*
 * Adds useStatus and myFeedId to the inherited card fields as plain strings; the setters store any
 * value, null included.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * A staff card item as the Toon services describe it (read and written with gson).
 */
public class TNPStaffCardItem extends TNPFeed {

    /**
     * Kept as text, not a number, so any comparison is on strings.
     */
    private String useStatus;
    private String myFeedId;

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

}
