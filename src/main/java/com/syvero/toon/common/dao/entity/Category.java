/*
 * Serializable holder for one category row, whose only field is a nullable Long id handled by
 * CategoryDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "category".
 */
public class Category implements java.io.Serializable {

    private Long id;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
