/*
 * Holds one activity in a list: its image, title and start time, all as strings. gson matches
 * fields by name by default, which is why start_time keeps its underscore to match the key.
 */
package com.syvero.toon.common.dto.plugin;

import java.io.Serializable;

/**
 * A activities detail as the Toon services describe it (read and written with gson).
 */
public class TNPActivitiesDetail implements Serializable {

    private String image;
    private String title;
    /**
     * Kept as text exactly as received; nothing here parses it as a time.
     */
    private String start_time;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

}
