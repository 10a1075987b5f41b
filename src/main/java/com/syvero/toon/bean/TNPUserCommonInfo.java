/*
 * A plain Serializable record of one common-information entry. Every field is a string, type
 * included, so the bean itself sets no limit on which kinds exist.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * An item of the user's common information (a phone, an address, a mail) as the server keeps it.
 */
public class TNPUserCommonInfo implements Serializable {

    /**
     * commonInfoId identifies the entry and userId its owner; both are kept as given and never
     * checked against each other.
     */
    private String commonInfoId;
    private String userId;
    private String type;
    private String title;
    private String content;

    public String getCommonInfoId() {
        return commonInfoId;
    }

    public void setCommonInfoId(String commonInfoId) {
        this.commonInfoId = commonInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
