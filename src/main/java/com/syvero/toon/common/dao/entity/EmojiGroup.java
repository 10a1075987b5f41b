/*
 * Keeps a single nullable Long id behind getId and setId, with a no-argument and a one-argument
 * constructor.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "emoji_group".
 */
public class EmojiGroup implements java.io.Serializable {

    private Long id;

    public EmojiGroup() {
    }

    public EmojiGroup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
