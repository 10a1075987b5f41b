/*
 * Pairs the text a search row shows with the object the row stands for.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.io.Serializable;

/**
 * One hit of the search among the group chats: the text shown (with the key word marked by the
 * adapter) and the thing found (a ChatRecommendFeedGroupChat).
 */
public class ChatRecommendSearchBean implements Serializable {

    private String title;
    /**
     * Typed as Object, so readers must check the type; the presenters act only when it is a
     * ChatRecommendFeedGroupChat.
     */
    private Object object;

    /**
     * No-arg form leaves both fields null; the adapter then shows an empty title.
     */
    public ChatRecommendSearchBean() {
    }

    public ChatRecommendSearchBean(String title, Object object) {
        this.title = title;
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
