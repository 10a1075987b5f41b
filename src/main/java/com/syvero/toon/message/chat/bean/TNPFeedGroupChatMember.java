/*
 * Extends the shared group chat member bean with four plain fields (group id, feed id, user id and
 * remark name), each read and written only through its getter and setter. Nothing here fills them,
 * so they stay null until a caller or a deserializer sets them.
 */
package com.syvero.toon.message.chat.bean;

/**
 * A member of a group chat as the chat screens name it: the Toon services' bean, with the group it belongs to.
 */
public class TNPFeedGroupChatMember extends com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember {
    private String groupId;
    private String feedId;
    private String userId;
    private String remarkName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
