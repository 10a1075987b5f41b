/*
 * Plain serializable holder for one row of common_location, whose only column is the nullable Long
 * primary key handled by CommonLocationDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "common_location".
 */
public class CommonLocation implements java.io.Serializable {

    private Long id;

    public CommonLocation() {
    }

    public CommonLocation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
