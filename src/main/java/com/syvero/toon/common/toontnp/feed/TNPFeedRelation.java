/*
 * Adds activeFeedId and friendRemarkName to the inherited card fields; TNPUserSwitchList holds its
 * entries as this type. Both are plain get/set pairs without checks.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * A feed relation as the Toon services describe it (read and written with gson).
 */
public class TNPFeedRelation extends TNPFeed {

    private String activeFeedId;
    private String friendRemarkName;

    public String getActiveFeedId() {
        return activeFeedId;
    }

    public void setActiveFeedId(String activeFeedId) {
        this.activeFeedId = activeFeedId;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }

}
