package com.syvero.toon.common.dao.entity;

/**
 * Row of table "desktop_res".
 */
public class DesktopRes {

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
