/*
 * Holds one group_chat_des row, just a nullable Long id that GroupChatDesDao binds, reads and
 * fills in after insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "group_chat_des".
 */
public class GroupChatDes implements java.io.Serializable {

    private Long id;

    public GroupChatDes() {
    }

    public GroupChatDes(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
