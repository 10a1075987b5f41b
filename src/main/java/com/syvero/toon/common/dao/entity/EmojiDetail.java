/*
 * Holds one nullable Long id, readable and writable through getId and setId; EmojiDetailDao builds
 * instances with the one-argument constructor.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "emoji_detail".
 */
public class EmojiDetail implements java.io.Serializable {

    private Long id;

    public EmojiDetail() {
    }

    public EmojiDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
