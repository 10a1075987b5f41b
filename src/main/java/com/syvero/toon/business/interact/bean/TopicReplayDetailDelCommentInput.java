/*
 * Holds the comment id and feed id for deleting a reply comment; both are set once in the
 * constructor and have no getters.
 */
package com.syvero.toon.business.interact.bean;

public class TopicReplayDetailDelCommentInput {
    public static final String SUCCESS = "1";//返回成功

    private String commentId;
    private String feedId;

    /**
     * The first argument, named contentId, is stored as commentId.
     */
    public TopicReplayDetailDelCommentInput(String contentId, String feedId) {
        this.commentId = contentId;
        this.feedId = feedId;
    }

    @Override
    public String toString() {
        return "TopicReplayDetailDelCommentInput{" +
                "commentId='" + commentId + '\'' +
                ", feedId='" + feedId + '\'' +
                '}';
    }
}
