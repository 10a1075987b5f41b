/*
 * Carries the request parameters for fetching interaction comments: a content id, start and end
 * ids and a line value, all held as strings. Unlike several sibling beans, its setters return
 * void, so calls cannot be chained.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:互动评论入参
 */
public class InteractCommentInput {
    private String startId;
    private String contentId;
    private String endId;
    private String line;

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartId() {
        return startId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEndId() {
        return endId;
    }

    public String getLine() {
        return line;
    }
}
