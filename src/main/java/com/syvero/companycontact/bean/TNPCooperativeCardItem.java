/*
 * A read-only holder with getters only. Its three fields can be filled only by reflection, as gson
 * does, and they stay null otherwise.
 */
package com.syvero.companycontact.bean;

/**
 * A company cooperating with the user's company: its card.
 */
public class TNPCooperativeCardItem {

    private String feedId;
    private String title;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarId() {
        return avatarId;
    }
}
