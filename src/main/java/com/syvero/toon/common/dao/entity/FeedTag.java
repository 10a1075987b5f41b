/*
 * Serializable holder for one feed_tag row; its only field is the nullable Long primary key that
 * FeedTagDao fills.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "feed_tag".
 */
public class FeedTag implements java.io.Serializable {

    private Long id;

    public FeedTag() {
    }

    public FeedTag(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
