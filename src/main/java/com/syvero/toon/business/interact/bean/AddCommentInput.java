/*
 * Carries an add comment request as plain getters and setters: the contentId commented on, the
 * commenter's feedId, the text, an optional pictureList, and toCommentId and toFeedId naming what
 * it is addressed to. Being Serializable, it can travel in an Intent or Bundle; no field is
 * checked or defaulted, so unset ones stay null.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.myfocusandshare.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Request body the app sends for the add comment call.
 */
public class AddCommentInput implements Serializable {

    private String contentId;
    private String feedId;
    private String content;
    /**
     * Stored as given, not copied; null when no pictures are set.
     */
    private List<ImageItem> pictureList;
    private String toCommentId;
    private String toFeedId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageItem> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }
}
