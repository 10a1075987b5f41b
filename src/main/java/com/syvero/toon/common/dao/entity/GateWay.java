/*
 * Holds one gate_way row as a nullable Long id; GateWayDao reads it, binds it and sets it after
 * insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "gate_way".
 */
public class GateWay implements java.io.Serializable {

    private Long id;

    public GateWay() {
    }

    public GateWay(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
