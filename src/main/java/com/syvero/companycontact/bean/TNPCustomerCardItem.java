/*
 * It has the same fields as TNPCooperativeCardItem but is a separate type, so the two kinds of
 * card cannot be mixed in typed lists.
 */
package com.syvero.companycontact.bean;

/**
 * A customer of the user's company: its card.
 */
public class TNPCustomerCardItem {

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
