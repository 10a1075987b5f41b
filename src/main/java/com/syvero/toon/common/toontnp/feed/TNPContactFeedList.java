/*
 * Pairs a version string with the ContactFeed entries of one answer; setContactList keeps the
 * given list object itself, so later changes to that list show through.
 */
package com.syvero.toon.common.toontnp.feed;

import java.io.Serializable;
import java.util.List;

/**
 * A contact feed list as the Toon services describe it (read and written with gson).
 */
public class TNPContactFeedList implements Serializable {

    private String version;
    /**
     * Null rather than empty when the answer omits it.
     */
    private List<ContactFeed> contactList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ContactFeed> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactFeed> contactList) {
        this.contactList = contactList;
    }

}
