/*
 * Holds the key of one org_staff_card row, a Long id that stays null until an insert fills it.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "org_staff_card".
 */
public class OrgStaffCard implements java.io.Serializable {

    private Long id;

    public OrgStaffCard() {
    }

    public OrgStaffCard(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
