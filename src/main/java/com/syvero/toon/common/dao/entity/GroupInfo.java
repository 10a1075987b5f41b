/*
 * Holds one group_info row as a nullable Long id, set by GroupInfoDao on reads and after an
 * insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "group_info".
 */
public class GroupInfo implements java.io.Serializable {

    private Long id;

    public GroupInfo() {
    }

    public GroupInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
