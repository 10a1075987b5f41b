/*
 * Plain serializable holder for one region_area row, carrying only a nullable Long primary key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "region_area".
 */
public class RegionArea implements java.io.Serializable {

    private Long id;

    public RegionArea() {
    }

    public RegionArea(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
