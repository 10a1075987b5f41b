/*
 * Holds a group chat's name, head image and id as plain text, set by gson or through the setters.
 * Nothing checks that any of them is set, so each may be null.
 */
package com.syvero.toon.common.toontnp.chat;

import java.io.Serializable;

/**
 * A feed group chat as the Toon services describe it (read and written with gson).
 */
public class TNPFeedGroupChat implements Serializable {

    private String groupName;
    private String groupHeadImage;
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public void setGroupHeadImage(String groupHeadImage) {
        this.groupHeadImage = groupHeadImage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
