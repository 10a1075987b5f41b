/*
 * Serializable holder for one chat_group_message row; its only state is a nullable Long id read
 * and written by ChatGroupMessageDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_group_message".
 */
public class ChatGroupMessage implements java.io.Serializable {

    private Long id;

    public ChatGroupMessage() {
    }

    public ChatGroupMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
