/*
 * Names the feed whose group chats are removed, with a title and a user id going along as further
 * parameters. All three are plain strings, and any left unset stays null.
 */
package com.syvero.toon.common.toontnp.chat;

import java.io.Serializable;

/**
 * Input of the Toon service request "remove group chats by feed id".
 */
public class TNPRemoveGroupChatsByFeedIdInput implements Serializable {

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
