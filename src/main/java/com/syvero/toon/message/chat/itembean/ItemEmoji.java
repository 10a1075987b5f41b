/*
 * Holds one emoji's data as plain text fields, each with a getter and a setter; nothing is checked
 * or derived. Because it is Serializable and has only String fields, a whole object can be written
 * out or passed in a Bundle as is.
 */
package com.syvero.toon.message.chat.itembean;

import java.io.Serializable;

/**
 * One emoji of an emoji pack: its ids, description, still icon and animated gif (file name, id, url) and when it
 * was last used.
 */
public class ItemEmoji implements Serializable {

    /**
     * The emoji's own id and the two pack ids it carries; none of them is checked against the
     * others.
     */
    private String emojiId;
    private String emojiPackId;
    private String tagPackId;
    private String emojiDesc;
    private String emojiFileName;
    /**
     * The still picture is kept as both emojiIcon and emojiIconUrl, and the animation as emojiGif,
     * emojiGifId and emojiGifUrl. Setting one never touches the others.
     */
    private String emojiIcon;
    private String emojiIconUrl;
    private String emojiGif;
    private String emojiGifId;
    private String emojiGifUrl;
    /**
     * A time kept as text. Nothing here parses it, so comparing two values compares strings.
     */
    private String lastUseTime;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public void setEmojiPackId(String emojiPackId) {
        this.emojiPackId = emojiPackId;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public String getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(String emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    public String getEmojiIconUrl() {
        return emojiIconUrl;
    }

    public void setEmojiIconUrl(String emojiIconUrl) {
        this.emojiIconUrl = emojiIconUrl;
    }

    public String getEmojiGif() {
        return emojiGif;
    }

    public void setEmojiGif(String emojiGif) {
        this.emojiGif = emojiGif;
    }

    public String getEmojiGifId() {
        return emojiGifId;
    }

    public void setEmojiGifId(String emojiGifId) {
        this.emojiGifId = emojiGifId;
    }

    public String getEmojiGifUrl() {
        return emojiGifUrl;
    }

    public void setEmojiGifUrl(String emojiGifUrl) {
        this.emojiGifUrl = emojiGifUrl;
    }

    public String getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

}
