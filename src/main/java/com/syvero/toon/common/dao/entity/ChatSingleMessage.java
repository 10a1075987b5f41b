/*
 * Serializable holder for one chat_single_message row; its only field is the nullable Long key
 * that ChatSingleMessageDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_single_message".
 */
public class ChatSingleMessage implements java.io.Serializable {

    /**
     * Null before insert; the DAO sets it from the row id after insert.
     */
    private Long id;

    public ChatSingleMessage() {
    }

    public ChatSingleMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
