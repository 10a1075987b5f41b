/*
 * One row of the interact main list: a title, nums, a source, a type string and a list of
 * ImageContentItem media. Every field is stored as given with no checks, so mediaList can be null
 * as well as empty.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one interact main list content, as the server sends it and the screens show it.
 */
public class InteractMainListContent implements Serializable {

    private String title;
    /**
     * Kept as text; parse it before any arithmetic.
     */
    private String nums;
    private String source;
    private String type;
    private List<ImageContentItem> mediaList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ImageContentItem> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ImageContentItem> mediaList) {
        this.mediaList = mediaList;
    }
}
