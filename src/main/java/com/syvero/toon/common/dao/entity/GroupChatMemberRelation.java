/*
 * Holds one group_chat_member_relation row, whose only value is a nullable Long id that
 * GroupChatMemberRelationDao binds and fills.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "group_chat_member_relation".
 */
public class GroupChatMemberRelation implements java.io.Serializable {

    private Long id;

    public GroupChatMemberRelation() {
    }

    public GroupChatMemberRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
