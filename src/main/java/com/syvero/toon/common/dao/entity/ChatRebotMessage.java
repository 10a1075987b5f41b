/*
 * Serializable holder for one chat_rebot_message row; its only field is the nullable Long key that
 * ChatRebotMessageDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_rebot_message".
 */
public class ChatRebotMessage implements java.io.Serializable {

    /**
     * Null until inserted; ChatRebotMessageDao.updateKeyAfterInsert copies the new row id into it.
     */
    private Long id;

    public ChatRebotMessage() {
    }

    public ChatRebotMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
