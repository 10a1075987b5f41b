/*
 * Holds the key of one my_group row, a Long id that is null until an insert assigns one.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "my_group".
 */
public class MyGroup implements java.io.Serializable {

    private Long id;

    public MyGroup() {
    }

    public MyGroup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
