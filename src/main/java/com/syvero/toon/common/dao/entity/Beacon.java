/*
 * Entity with only a nullable Long id, which BeaconDao maps to the beacon table's _id column; the
 * id is null before insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "beacon".
 */
public class Beacon implements java.io.Serializable {

    private Long id;

    public Beacon() {
    }

    public Beacon(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
