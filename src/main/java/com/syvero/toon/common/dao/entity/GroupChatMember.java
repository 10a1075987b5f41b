/*
 * Holds one group_chat_member row: a nullable Long id, read, bound and assigned after insert by
 * GroupChatMemberDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "group_chat_member".
 */
public class GroupChatMember implements java.io.Serializable {

    private Long id;

    public GroupChatMember() {
    }

    public GroupChatMember(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
