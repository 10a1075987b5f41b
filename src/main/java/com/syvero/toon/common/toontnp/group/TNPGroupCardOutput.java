/*
 * Holds per-card group data, namely permissionType, cardFeedId, createTime and groupMemberTag, all
 * as plain strings with no parsing.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "group card" (read with gson).
 */
public class TNPGroupCardOutput implements Serializable {

    /**
     * Text, so any comparison is on strings, not numbers.
     */
    private String permissionType;
    private String cardFeedId;
    /**
     * A string, not a date or number; any ordering by time has to parse it first.
     */
    private String createTime;
    private String groupMemberTag;

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }

}
