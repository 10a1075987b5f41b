/*
 * Serializable holder for one chat_parner_topic row; its only field is the nullable Long key that
 * ChatParnerTopicDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_parner_topic".
 */
public class ChatParnerTopic implements java.io.Serializable {

    /**
     * Null before insert; ChatParnerTopicDao.updateKeyAfterInsert sets it from the new row id.
     */
    private Long id;

    public ChatParnerTopic() {
    }

    public ChatParnerTopic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
