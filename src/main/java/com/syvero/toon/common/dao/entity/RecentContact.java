/*
 * Holds the key of one recent_contact row, a Long id that stays null until an insert assigns it.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "recent_contact".
 */
public class RecentContact implements java.io.Serializable {

    private Long id;

    public RecentContact() {
    }

    public RecentContact(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
