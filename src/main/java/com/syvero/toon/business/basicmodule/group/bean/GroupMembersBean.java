/*
 * Plain holder of the two feed ids the group-members screen needs: visitFeedId for the visitor's
 * card and beVisitedFeedId for the group whose members are shown. Both stay null until they are
 * set.
 */
package com.syvero.toon.business.basicmodule.group.bean;

/**
 * Whose group members are shown: the visitor's card and the group's feed.
 */
public class GroupMembersBean {

    private String visitFeedId;
    private String beVisitedFeedId;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }
}
