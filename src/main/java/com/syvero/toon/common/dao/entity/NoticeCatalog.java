/*
 * Holds the key of one notice_catalog row, a Long id that stays null until an insert assigns it.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "notice_catalog".
 */
public class NoticeCatalog implements java.io.Serializable {

    private Long id;

    public NoticeCatalog() {
    }

    public NoticeCatalog(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
