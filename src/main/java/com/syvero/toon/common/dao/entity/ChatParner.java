/*
 * Serializable holder for one chat_parner row; its only field is the nullable Long key that
 * ChatParnerDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "chat_parner".
 */
public class ChatParner implements java.io.Serializable {

    /**
     * Stays null until the row is inserted, then ChatParnerDao.updateKeyAfterInsert sets it.
     */
    private Long id;

    public ChatParner() {
    }

    public ChatParner(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
