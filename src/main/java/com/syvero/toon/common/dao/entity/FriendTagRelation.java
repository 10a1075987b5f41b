/*
 * Holds one friend_tag_relation row: a nullable Long id, null until FriendTagRelationDao stores
 * the row and fills in its key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "friend_tag_relation".
 */
public class FriendTagRelation implements java.io.Serializable {

    private Long id;

    public FriendTagRelation() {
    }

    public FriendTagRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
