/*
 * Carries the result of a session refresh: the id of the refreshed feed, unread totals inside and
 * outside that feed, the session list, and an optional unread map keyed by string.
 */
package com.syvero.toon.message.notification.bean;

import com.solvotec.tnim.session.CTNSession;

import java.util.List;
import java.util.Map;

/**
 * 刷新会话,包含角标信息和会话列表
 */

public class RefreshSessionBean {

    private String refreshFeedId;//刷新的feedId
    private int totalUnreadCount;//刷新该feedId下所有会话的总未读数
    private int unreadCountUnContainFeedId;//刷新feedId之外所有会话的总未读数
    List<CTNSession> sessions;
    /**
     * The constructor does not set this, so getUnreadCountMap returns null until setUnreadCountMap
     * is called.
     */
    Map<String, Long> unreadCountMap;

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show through getSessions.
     */
    public RefreshSessionBean(String refreshFeedId, int totalUnreadCount, int unreadCountUnContainFeedId, List<CTNSession> sessions) {
        this.refreshFeedId = refreshFeedId;
        this.totalUnreadCount = totalUnreadCount;
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
        this.sessions = sessions;
    }


    public List<CTNSession> getSessions() {
        return sessions;
    }

    public void setSessions(List<CTNSession> sessions) {
        this.sessions = sessions;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public int getUnreadCountUnContainFeedId() {
        return unreadCountUnContainFeedId;
    }

    public void setUnreadCountUnContainFeedId(int unreadCountUnContainFeedId) {
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
    }

    public String getRefreshFeedId() {
        return refreshFeedId;
    }

    public void setRefreshFeedId(String refreshFeedId) {
        this.refreshFeedId = refreshFeedId;
    }

    public Map<String, Long> getUnreadCountMap() {
        return unreadCountMap;
    }

    public void setUnreadCountMap(Map<String, Long> unreadCountMap) {
        this.unreadCountMap = unreadCountMap;
    }
}
