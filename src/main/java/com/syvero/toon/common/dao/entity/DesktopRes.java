/*
 * Serializable row object with one nullable Long id, which DesktopResDao binds and reads as the
 * table's primary key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "desktop_res".
 */
public class DesktopRes implements java.io.Serializable {

    private Long id;

    public DesktopRes() {
    }

    public DesktopRes(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
