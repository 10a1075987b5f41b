/*
 * Serializable holder for one toon_card row: a nullable Long key and three nullable strings,
 * feedId, type and useStatus. The no-argument constructor leaves every field null; the
 * four-argument one sets all fields in declaration order, and setters change them one at a time.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "toon_card".
 */
public class ToonCard implements java.io.Serializable {

    private Long id;
    private String feedId;
    private String type;
    private String useStatus;

    public ToonCard() {
    }

    public ToonCard(Long id, String feedId, String type, String useStatus) {
        this.id = id;
        this.feedId = feedId;
        this.type = type;
        this.useStatus = useStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

}
