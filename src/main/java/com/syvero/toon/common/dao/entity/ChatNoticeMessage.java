/*
 * Serializable holder for one chat_notice_message row, keeping only a nullable Long id for
 * ChatNoticeMessageDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_notice_message".
 */
public class ChatNoticeMessage implements java.io.Serializable {

    private Long id;

    public ChatNoticeMessage() {
    }

    public ChatNoticeMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
