/*
 * Holds one user_collect row, whose only column is its key id; the id stays null until
 * UserCollectDao inserts the row.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "user_collect".
 */
public class UserCollect implements java.io.Serializable {

    private Long id;

    public UserCollect() {
    }

    public UserCollect(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
