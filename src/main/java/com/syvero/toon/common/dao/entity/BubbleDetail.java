/*
 * Serializable holder for one bubble_detail row; its only state is a nullable Long id that
 * BubbleDetailDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "bubble_detail".
 */
public class BubbleDetail implements java.io.Serializable {

    private Long id;

    public BubbleDetail() {
    }

    public BubbleDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
