/*
 * Holds the editor's limit for each kind of content. Each set*Json setter parses a caller's JSON
 * with Gson into a limit bean, and each isAdd check only tests whether that bean is non-null, so a
 * null or empty JSON string turns that kind off. The typed setters let code set the text, image
 * and map limits directly. The three flags hold switches that no limit bean covers: spread starts
 * on, and location and repeipt start off.
 */
package com.syvero.toon.business.trends.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.bean.RichEditCloud;
import com.syvero.toon.business.trends.bean.RichEditCountLimit;
import com.syvero.toon.business.trends.bean.RichEditTitleLimit;
import com.syvero.toon.business.trends.bean.RichEditVoice;

import java.io.Serializable;

/**
 * What the rich editor lets the user add, and how much of it: each kind of content is allowed when its
 * limit is set (from the caller's JSON, or directly), and left out when it stays null. It travels to
 * RichEditActivity as the "edit_config" extra.
 */
public class RichEditConfig implements Serializable {

    /**
     * Null means the editor offers no title, and the same rule holds for each limit field below.
     */
    private RichEditTitleLimit title;
    private RichEditCountLimit text;
    private RichEditCountLimit image;
    private RichEditCountLimit map;
    private RichEditCountLimit link;
    /**
     * Video and voice use the same RichEditVoice bean but are parsed by separate setters.
     */
    private RichEditVoice video;
    private RichEditVoice voice;
    /**
     * Parsed from JSON like the others, but exposed only through getCloud, with no isAdd check.
     */
    private RichEditCloud cloud;
    /**
     * Defaults to false, so location stays off unless a caller turns it on.
     */
    private boolean locationEnable;
    /** Whether the editor offers who may see the post (谁可以看): the trends' own editor does, a caller may not. */
    private boolean spreadEnable = true;
    /**
     * Starts false like locationEnable and changes only through its setter.
     */
    private boolean repeiptEnable;

    /**
     * Returns null for a null or empty string without calling Gson, and that null is what makes
     * the matching isAdd check return false. Malformed JSON is left to Gson, which throws.
     */
    private static <T> T parse(String json, Class<T> type) {
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }

    /**
     * Calling a set*Json setter again replaces the earlier limit, and passing an empty string
     * clears it.
     */
    public void setTitleJson(String json) {
        title = parse(json, RichEditTitleLimit.class);
    }

    public void setTextJson(String json) {
        text = parse(json, RichEditCountLimit.class);
    }

    public void setImageJson(String json) {
        image = parse(json, RichEditCountLimit.class);
    }

    public void setMapJson(String json) {
        map = parse(json, RichEditCountLimit.class);
    }

    public void setVoiceJson(String json) {
        voice = parse(json, RichEditVoice.class);
    }

    public void setVideoJson(String json) {
        video = parse(json, RichEditVoice.class);
    }

    public void setCloudJson(String json) {
        cloud = parse(json, RichEditCloud.class);
    }

    public boolean isAddTitle() {
        return title != null;
    }

    public boolean isAddText() {
        return text != null;
    }

    public boolean isAddImage() {
        return image != null;
    }

    public boolean isAddMap() {
        return map != null;
    }

    public boolean isAddLink() {
        return link != null;
    }

    public boolean isAddVideo() {
        return video != null;
    }

    public boolean isAddVoice() {
        return voice != null;
    }

    public RichEditTitleLimit getTitle() {
        return title;
    }

    public RichEditCountLimit getText() {
        return text;
    }

    public void setText(RichEditCountLimit text) {
        this.text = text;
    }

    public RichEditCountLimit getImage() {
        return image;
    }

    public void setImage(RichEditCountLimit image) {
        this.image = image;
    }

    public RichEditCountLimit getMap() {
        return map;
    }

    public void setMap(RichEditCountLimit map) {
        this.map = map;
    }

    public RichEditVoice getVideo() {
        return video;
    }

    public RichEditVoice getVoice() {
        return voice;
    }

    public RichEditCloud getCloud() {
        return cloud;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public boolean isSpreadEnable() {
        return spreadEnable;
    }

    public void setSpreadEnable(boolean spreadEnable) {
        this.spreadEnable = spreadEnable;
    }

    public boolean isRepeiptEnable() {
        return repeiptEnable;
    }

    public void setRepeiptEnable(boolean repeiptEnable) {
        this.repeiptEnable = repeiptEnable;
    }
}
