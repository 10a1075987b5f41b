/*
 * Serializable bean for one row of the message list, filled through setters. Its sessionId is the
 * key that links it to stored messages and to the session ids passed in callback events.
 */
package com.solvotec.tnim.session;

import java.io.Serializable;

/**
 * One conversation of the message list: whom it is with, its title and avatar, its last message and unread count.
 */
public class CTNSession implements Serializable {

    private String sessionId;
    /**
     * The session's message type, passed as msgType with noticeEvent 6 by reqSyncSessionStatus.
     */
    private int type;
    /**
     * Own card and other side, the pair that ChatUtil.getSession combines with the type to form
     * sessionId.
     */
    private String myFeedId;
    private String talker;
    private String title;
    private String avatarId;
    private String lastMsg;
    private String lastMsgId;
    /**
     * Time of the last message as a long, unlike sortTime, which is an int.
     */
    private long lastTime;
    /**
     * Unread messages of the session; ChatManager announces changes through noticeEvent 6.
     */
    private int unreadCount;
    private int sortTime;
    private int topStatus;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getSortTime() {
        return sortTime;
    }

    public void setSortTime(int sortTime) {
        this.sortTime = sortTime;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

}
