/*
 * Holds the key of one personal_interest row: a Long id that remains null until an insert assigns
 * a row id.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "personal_interest".
 */
public class PersonalInterest implements java.io.Serializable {

    private Long id;

    public PersonalInterest() {
    }

    public PersonalInterest(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
