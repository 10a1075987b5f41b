package com.syvero.toon.common.toontnp.chat;

/**
 * Bean of the Toon services (gson): TNPRemoveGroupChatsByFeedIdInput.
 */
public class TNPRemoveGroupChatsByFeedIdInput {

    private String feedId;
    private String title;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
