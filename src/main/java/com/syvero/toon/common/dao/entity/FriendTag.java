/*
 * Serializable holder for one friend_tag row; the nullable Long primary key is its only field,
 * managed by FriendTagDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "friend_tag".
 */
public class FriendTag implements java.io.Serializable {

    private Long id;

    public FriendTag() {
    }

    public FriendTag(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
