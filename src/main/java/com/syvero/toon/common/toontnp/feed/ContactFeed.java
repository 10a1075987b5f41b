/*
 * Adds remarkName and myFeedId to the card fields it inherits through TNPFeed; each is a plain
 * get/set pair with no checks, so null passes straight through.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * A contact feed as the Toon services describe it (read and written with gson).
 */
public class ContactFeed extends TNPFeed {

    private String remarkName;
    private String myFeedId;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

}
