/*
 * Serializable holder for one colleague_group row; its only field is the nullable Long key that
 * ColleagueGroupDao reads and writes.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "colleague_group".
 */
public class ColleagueGroup implements java.io.Serializable {

    /**
     * Null before insert; ColleagueGroupDao fills it from the generated row id.
     */
    private Long id;

    public ColleagueGroup() {
    }

    public ColleagueGroup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
