/*
 * Serializable holder for one bubble_relation row, carrying only a nullable Long id that
 * BubbleRelationDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "bubble_relation".
 */
public class BubbleRelation implements java.io.Serializable {

    private Long id;

    public BubbleRelation() {
    }

    public BubbleRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
