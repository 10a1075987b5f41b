/*
 * Serializable holder for one category_sub row, with a nullable Long id as its whole state, used
 * by Category_SubDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "category_sub".
 */
public class Category_Sub implements java.io.Serializable {

    private Long id;

    public Category_Sub() {
    }

    public Category_Sub(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
