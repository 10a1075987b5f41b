/*
 * One styled span of a notice's text, carried in MessageNotifyContentBean.attributedText. It holds
 * plain values with no checks.
 */
package com.solvotec.im.process.notify;

import java.io.Serializable;

/**
 * A highlighted part of a notice text: where it starts, how long it is, its colour and what tapping it opens.
 */
public class MessageNotifyAttributeBean implements Serializable {

    /**
     * The start index in the notice text. Together with length, the span covers location to
     * location+length-1; for example, 4 and 3 cover indices 4 to 6.
     */
    private int location;
    private int length;
    private String color;
    private String feedId;
    private String url;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
