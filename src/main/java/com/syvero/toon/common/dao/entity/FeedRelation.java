/*
 * Holds just a nullable Long id with its getter, setter and two constructors; FeedRelationDao
 * reads and writes that id.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "feed_relation".
 */
public class FeedRelation implements java.io.Serializable {

    private Long id;

    public FeedRelation() {
    }

    public FeedRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
