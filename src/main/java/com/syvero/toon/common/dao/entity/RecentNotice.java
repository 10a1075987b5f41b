/*
 * Plain serializable holder for one recent_notice row, carrying only a nullable Long primary key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "recent_notice".
 */
public class RecentNotice implements java.io.Serializable {

    private Long id;

    public RecentNotice() {
    }

    public RecentNotice(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
