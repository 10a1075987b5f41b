/*
 * A plain serializable holder with a getter and setter for each field. All fields are ints or
 * Strings, so the whole bean serializes. The only derived values are getLength and getPureText;
 * everything else is stored as given. Lists of these beans are what OperateList fits into the
 * lines of a post.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import java.io.Serializable;

/**
 * One block of a social post as its list shows it: a text run (type 0), a picture (1), a map (2), a video
 * (3) or a voice clip (4), with what each needs (address, size, place, length).
 */
public class MediaBean implements Serializable {

    private int type;
    private String imageUrl;
    private String resUrl;
    private int duration;
    private int imageWidth;
    private int imageHeight;
    private String location;
    /**
     * Latitude and longitude are kept as strings; nothing here parses or checks them.
     */
    private String latitude;
    private String longitude;
    private String text;
    private int sign;
    private int iconId;
    /**
     * Null until setPureText is called or getPureText first reads it.
     */
    private String pureText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** How many characters the bean takes in the post's text (its text's length). */
    public int getLength() {
        // For example, text "hello" gives 5. A null text gives 0, so a block without text takes no
        // characters.
        return text == null ? 0 : text.length();
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /** The block's own text, as it came (before OperateList puts a placeholder or space before it in text). */
    public String getPureText() {
        // The fallback is stored: once a read has copied text, a later setText no longer changes
        // what this returns; only setPureText does.
        if (pureText == null) {
            pureText = text;
        }
        return pureText;
    }

    public void setPureText(String pureText) {
        this.pureText = pureText;
    }
}
