/*
 * Holds one interest of a card as a Serializable data holder, with fields read and written by
 * name. check is the only non-text field; the id, type, custom type, display order and feedId are
 * all kept as strings. setCheck and setIsCheck both write check, so either spelling of the
 * property sets it.
 */
package com.syvero.toon.common.dto.card;

import java.io.Serializable;

/**
 * A interest as the Toon services describe it (read and written with gson).
 */
public class TNPInterest implements Serializable {

    /**
     * Defaults to false until it is set by either setter or by parsing.
     */
    private boolean check;
    private String name;
    private String interestId;
    private String customType;
    private String type;
    /**
     * Kept as text, so sorting by it compares strings unless a caller parses it first.
     */
    private String displayOrder;
    private String feedId;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInterestId() {
        return interestId;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Same effect as setCheck.
     */
    public void setIsCheck(boolean check) {
        this.check = check;
    }


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
