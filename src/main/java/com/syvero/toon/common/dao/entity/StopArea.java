/*
 * Plain serializable holder for one stop_area row, carrying only a nullable Long primary key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "stop_area".
 */
public class StopArea implements java.io.Serializable {

    private Long id;

    public StopArea() {
    }

    public StopArea(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
