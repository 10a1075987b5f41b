/*
 * Has setters only; each field stays null until set, and nothing in this class reads the values
 * back.
 */
package com.syvero.toon.taf.contentSharing.model.bean.input;

/** The request for a user's collects of one type changed since updateTime. */
public class UserCollectInputForm {

    private String userId;
    private String updateTime;
    private String type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
