/*
 * Serializable holder for one chat_operate_message row, with a nullable Long id as its only field,
 * used by ChatOperateMessageDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_operate_message".
 */
public class ChatOperateMessage implements java.io.Serializable {

    private Long id;

    public ChatOperateMessage() {
    }

    public ChatOperateMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
