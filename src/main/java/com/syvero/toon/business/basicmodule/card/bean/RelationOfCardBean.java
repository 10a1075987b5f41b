/*
 * Carries the arguments of a card exchange, built in one of two ways. The first takes the two
 * feeds, entry type, source and message for a card-to-card exchange. The second takes the source,
 * entry type and phone numbers for an address book exchange. The first way and setToFeedId also
 * copy the target feed into the inherited feed id, so code reading the base type sees the card
 * being asked; the second way leaves it unset.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import java.util.List;
import java.util.Map;

/**
 * What the exchange-card screen is opened with: which card asks whose card (or which phone numbers of the
 * address book) to exchange, from where, and how the other side joins.
 */
public class RelationOfCardBean extends com.syvero.toon.router.provider.card.RelationOfCardBean {

    private String fromFeedId;
    private String toFeedId;
    /** Where the exchange starts (see FeedUtils.getEnterType; 10: the address book, 12: trends). */
    private int entryType;
    /** Which screen asks: "1" the address book, "3" a frame, "4" trends. */
    private String fromWhere;
    /**
     * Only the first constructor sets the message; there is no setter for it.
     */
    private String message;
    private String joinMethod;
    /** Phone number to name, for an exchange with address book entries. */
    private Map<String, String> phoneMap;
    /**
     * The phone numbers to ask, kept next to phoneMap; both are stored as the given references,
     * not copied.
     */
    private List<String> phoneList;

    public RelationOfCardBean() {
    }

    public RelationOfCardBean(String fromFeedId, String toFeedId, int entryType, String fromWhere, String message) {
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.message = message;
        // Mirrors toFeedId into the base class's feed id, which only this constructor and
        // setToFeedId keep in step.
        setFeedId(toFeedId);
    }

    public RelationOfCardBean(String fromWhere, int entryType, Map<String, String> phoneMap, List<String> phoneList) {
        this.fromWhere = fromWhere;
        this.entryType = entryType;
        this.phoneMap = phoneMap;
        this.phoneList = phoneList;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
        setFeedId(toFeedId);
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMessage() {
        return message;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public Map<String, String> getPhoneMap() {
        return phoneMap;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }
}
