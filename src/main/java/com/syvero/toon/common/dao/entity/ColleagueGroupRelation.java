/*
 * Serializable, mutable holder for one colleague_group_relation row: a Long key, three String ids,
 * a Long order value and a String status, all nullable and never validated.
 * ColleagueGroupRelationDao creates instances through the six-argument constructor and reads them
 * through the getters. Keep the constructor's argument order the same as the table's column
 * positions 0 to 5.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "colleague_group_relation".
 */
public class ColleagueGroupRelation implements java.io.Serializable {

    /**
     * Left null before insert, so the DAO's insert binds no key; afterwards it holds the new row
     * id.
     */
    private Long id;
    private String groupId;
    private String feedId;
    private String staffId;
    /**
     * Boxed so that a NULL ORDER_VALUE column loads as null rather than 0.
     */
    private Long orderValue;
    private String status;

    public ColleagueGroupRelation() {
    }

    /**
     * Arguments follow column positions 0 to 5; ColleagueGroupRelationDao.readEntity passes them
     * in exactly this order.
     */
    public ColleagueGroupRelation(Long id, String groupId, String feedId, String staffId, Long orderValue, String status) {
        this.id = id;
        this.groupId = groupId;
        this.feedId = feedId;
        this.staffId = staffId;
        this.orderValue = orderValue;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public Long getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Long orderValue) {
        this.orderValue = orderValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
