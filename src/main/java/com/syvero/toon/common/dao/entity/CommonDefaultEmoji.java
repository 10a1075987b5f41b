/*
 * Serializable, mutable holder for one common_default_emoji row: a Long key, seven String fields
 * and a Long last_use_time, all nullable. CommonDefaultEmojiDao builds instances through the
 * nine-argument constructor and binds them through the getters. The getter and setter names reuse
 * the snake_case field names as they stand, and the DAO's Property names copy those field names
 * too. Renaming a field therefore means changing the accessor and the matching Property together.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "common_default_emoji".
 */
public class CommonDefaultEmoji implements java.io.Serializable {

    /**
     * Null before insert; the DAO then copies the new row id into it.
     */
    private Long id;
    private String tag_pack_id;
    private String emoji_id;
    private String emoji_file_name;
    private String emoji_gif;
    private String emoji_gif_id;
    private String emoji_desc;
    private String emoji_pack_id;
    /**
     * Boxed Long, stored as INTEGER; a NULL column loads as null, never as 0.
     */
    private Long last_use_time;

    public CommonDefaultEmoji() {
    }

    /**
     * Argument order is column positions 0 to 8; CommonDefaultEmojiDao.readEntity relies on it, so
     * reordering parameters would silently put values in the wrong fields.
     */
    public CommonDefaultEmoji(Long id, String tag_pack_id, String emoji_id, String emoji_file_name, String emoji_gif, String emoji_gif_id, String emoji_desc, String emoji_pack_id, Long last_use_time) {
        this.id = id;
        this.tag_pack_id = tag_pack_id;
        this.emoji_id = emoji_id;
        this.emoji_file_name = emoji_file_name;
        this.emoji_gif = emoji_gif;
        this.emoji_gif_id = emoji_gif_id;
        this.emoji_desc = emoji_desc;
        this.emoji_pack_id = emoji_pack_id;
        this.last_use_time = last_use_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag_pack_id() {
        return tag_pack_id;
    }

    public void setTag_pack_id(String tag_pack_id) {
        this.tag_pack_id = tag_pack_id;
    }

    public String getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(String emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_file_name() {
        return emoji_file_name;
    }

    public void setEmoji_file_name(String emoji_file_name) {
        this.emoji_file_name = emoji_file_name;
    }

    public String getEmoji_gif() {
        return emoji_gif;
    }

    public void setEmoji_gif(String emoji_gif) {
        this.emoji_gif = emoji_gif;
    }

    public String getEmoji_gif_id() {
        return emoji_gif_id;
    }

    public void setEmoji_gif_id(String emoji_gif_id) {
        this.emoji_gif_id = emoji_gif_id;
    }

    public String getEmoji_desc() {
        return emoji_desc;
    }

    public void setEmoji_desc(String emoji_desc) {
        this.emoji_desc = emoji_desc;
    }

    public String getEmoji_pack_id() {
        return emoji_pack_id;
    }

    public void setEmoji_pack_id(String emoji_pack_id) {
        this.emoji_pack_id = emoji_pack_id;
    }

    public Long getLast_use_time() {
        return last_use_time;
    }

    public void setLast_use_time(Long last_use_time) {
        this.last_use_time = last_use_time;
    }

}
