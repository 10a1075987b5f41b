/*
 * Holds the key of one message_video_info row: a single Long id that stays null until a row id is
 * assigned on insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "message_video_info".
 */
public class MessageVideoInfo implements java.io.Serializable {

    private Long id;

    public MessageVideoInfo() {
    }

    public MessageVideoInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
