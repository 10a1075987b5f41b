/*
 * Prompt data for trend updates: two feed ids, an update count and a prompting status. The count
 * is a primitive and the status is boxed.
 */
package com.syvero.toon.business.trends.bean;

public class TrendsPromptingOutput {
    private String feedId; //动态发布人id
    private String lastSendFeedId;//动态发送人id
    private int msgCount;//个人动态更新条数
    /**
     * Boxed, so a missing value stays null instead of defaulting to 0, which would read as
     * blocked. msgCount is an int and defaults to 0.
     */
    private Integer promptingStatus;//0:用户屏蔽消息提醒 1：用户允许消息提醒

    public Integer getPromptingStatus() {
        return promptingStatus;
    }

    public void setPromptingStatus(Integer promptingStatus) {
        this.promptingStatus = promptingStatus;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
