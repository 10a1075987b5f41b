/*
 * Holds the key of one message_voice_info row: a single Long id that stays null until a row id is
 * assigned on insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "message_voice_info".
 */
public class MessageVoiceInfo implements java.io.Serializable {

    private Long id;

    public MessageVoiceInfo() {
    }

    public MessageVoiceInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
