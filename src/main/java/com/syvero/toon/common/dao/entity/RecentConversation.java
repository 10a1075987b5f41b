/*
 * Plain serializable holder for one recent_conversation row, carrying only a nullable Long primary
 * key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "recent_conversation".
 */
public class RecentConversation implements java.io.Serializable {

    private Long id;

    public RecentConversation() {
    }

    public RecentConversation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
