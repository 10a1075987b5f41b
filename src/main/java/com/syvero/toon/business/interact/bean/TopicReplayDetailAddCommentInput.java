package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body of the call that comments on a question of a topic (contentId is the question), and
 * names the comment to delete (commentId) when it is handed to the delete call.
 */
public class TopicReplayDetailAddCommentInput implements Serializable {

    private String contentId;
    private String feedId;
    private String content;
    private String commentId;

    public TopicReplayDetailAddCommentInput() {
    }

    public TopicReplayDetailAddCommentInput(String contentId, String feedId, String content) {
        this.contentId = contentId;
        this.feedId = feedId;
        this.content = content;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
