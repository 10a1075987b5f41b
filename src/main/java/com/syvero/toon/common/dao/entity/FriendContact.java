/*
 * Serializable holder for one friend_contact row; its single field is the nullable Long primary
 * key used by FriendContactDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "friend_contact".
 */
public class FriendContact implements java.io.Serializable {

    private Long id;

    public FriendContact() {
    }

    public FriendContact(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
