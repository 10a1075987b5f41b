/*
 * Request parameters for paging the reply list of a comment. The constructor fixes the content id
 * and sets line to the string "20"; the setters for startId and endId each clear the other, so at
 * most one of them is set at a time.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 描述    评论回复列表页post bean
 */

public class TopicReplayDetailGetCommentListInput {

    private String contentId;
    private String startId;
    private String endId;
    private String line;//默认20

    public TopicReplayDetailGetCommentListInput(String contentId) {
        this.contentId = contentId;
        this.line = "20";
    }

    public String getStartId() {
        return startId;
    }

    /**
     * Example: after setEndId("a") then setStartId("b"), startId is "b" and endId is null.
     */
    public void setStartId(String startId) {
        this.endId = null;//startId 与 endId 只保留一个
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.startId = null;//startId 与 endId 只保留一个
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return "TopicReplayDetailGetCommentListInput{" +
                "contentId='" + contentId + '\'' +
                ", startId=" + startId +
                ", endId=" + endId +
                ", line=" + line +
                '}';
    }
}
