package com.syvero.toon.common.toontnp.feed;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPContactFeedList.
 */
public class TNPContactFeedList {

    private String version;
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
