/*
 * Input of a friend request from the card feedId to another card, with titles and int flags.
 */
package com.syvero.toon.common.toontnp.contact;

import java.io.Serializable;

/**
 * Input of the Toon service request "add friend".
 */
public class TNPAddFriendInput implements Serializable {

    private String feedId;
    private String friendFeedId;
    /**
     * The int fields are always written, as 0 when unset. Through buildRequest, an untouched
     * fromWhere, ifInitiative or friendUserId is sent as 0, while null strings are left out.
     */
    private int fromWhere;
    private int ifInitiative;
    private String friendTitle;
    private String title;
    /**
     * An int, unlike the string feed IDs, so it sends 0 unless it is set.
     */
    private int friendUserId;
    /** What the applicant says, where the other card's join method asks to apply. */
    private String message;
    /** A number of the phone's address book, in place of friendFeedId: the card of its user. */
    private String friendMobile;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getIfInitiative() {
        return ifInitiative;
    }

    public void setIfInitiative(int ifInitiative) {
        this.ifInitiative = ifInitiative;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFriendMobile() {
        return friendMobile;
    }

    public void setFriendMobile(String friendMobile) {
        this.friendMobile = friendMobile;
    }
}
