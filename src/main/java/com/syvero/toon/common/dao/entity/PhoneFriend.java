/*
 * Holds one phone_friend row: a Long id key plus the text values friendFeedId and status, each of
 * which may be null and is then stored as SQL NULL.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "phone_friend".
 */
public class PhoneFriend implements java.io.Serializable {

    private Long id;
    private String friendFeedId;
    private String status;

    public PhoneFriend() {
    }

    /**
     * Parameters follow the column order id, friendFeedId, status, which is the order
     * PhoneFriendDao.readEntity reads them from the cursor.
     */
    public PhoneFriend(Long id, String friendFeedId, String status) {
        this.id = id;
        this.friendFeedId = friendFeedId;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
