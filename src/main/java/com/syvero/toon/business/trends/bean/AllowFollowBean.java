/*
 * Pairs a TNPFeed with an int type and a text, all plain fields with getters and setters; type
 * starts at 0 and the others start null.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import java.io.Serializable;

/**
 * Data of one allow follow bean, as the server sends it and the screens show it.
 */
public class AllowFollowBean implements Serializable {

    private TNPFeed feed;
    private int type;
    private String text;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
