/*
 * Names the comment to delete by commentId, together with a feedId; both start null and are not
 * checked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the comment delete call.
 */
public class CommentDeleteInput implements Serializable {

    private String commentId;
    private String feedId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
