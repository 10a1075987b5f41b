/*
 * Plain data carrier for one search hit. Setters fill it, the search adapter and RecentNoticeDBMgr
 * read it, and getT makes it serve as its own search result. compareTo orders hits by lastTime,
 * newest first.
 */
package com.syvero.toon.message.notification.bean;

import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;

import java.io.Serializable;

/**
 * One search hit among conversations, group chats and contacts: which chat (id, type 52 one-to-one or 53 group,
 * own feed), its title and avatar, the keyword it matched, and when it was last active (hits sort newest first).
 */
public class NoticeCommonSearchBean implements INoticeBeanToSearchBean<NoticeCommonSearchBean>, Serializable,
        Comparable<NoticeCommonSearchBean> {

    private String sessionId;
    private String chatId;
    /**
     * The search adapter reads this to pick the row label. RecentNoticeDBMgr reads it to drop hits
     * of types 50 to 53.
     */
    private int chatType;
    private String myFeedId;
    private String myTitle;
    private String title;
    private String avatarId;
    private String keyword;
    /**
     * RecentNoticeDBMgr sets this to "rnotice" on each notice hit it keeps.
     */
    private String searchType;
    private int curNum;
    private String type;
    /**
     * Sort key of compareTo; the larger value sorts first.
     */
    private long lastTime;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /** Newest first. */
    @Override
    public int compareTo(NoticeCommonSearchBean other) {
        // The operands are swapped to get descending order. With this at 200 and other at 100,
        // Long.compare(100, 200) is negative, so this sorts first. Long.compare also avoids the
        // overflow that subtracting longs could give, and equal times compare as 0.
        return Long.compare(other.lastTime, lastTime);
    }

    @Override
    public NoticeCommonSearchBean getT() {
        return this;
    }
}
