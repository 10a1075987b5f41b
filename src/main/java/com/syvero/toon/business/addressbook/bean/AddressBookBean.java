/*
 * Holds one contact; the model keeps it as JSON, and it can be passed between screens as
 * Serializable. mobilePhone, status and friendFeedId are parallel comma-separated strings: the
 * i-th status and the i-th feed belong to the i-th number. When status or feed has fewer entries
 * than the numbers, the model reads the missing ones as "0" and "-1". phoneList and websiteList
 * hold the raw rows read from the phone's contacts provider.
 */
package com.syvero.toon.business.addressbook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone's address book as the app keeps it: its numbers (mobilePhone, comma separated) with,
 * number by number, their status ("0" not on Toon, "1" on Toon, "2" exchanged) and Toon feed ("-1" none),
 * its initial for the index, and the version of the phone's record it was read from.
 */
public class AddressBookBean implements Serializable {

    /**
     * The model keys its kept copy by this id and does not keep a bean without one.
     */
    private String contactId;
    private String name;
    private String initial;
    private String mobilePhone;
    private String status;
    private String friendFeedId;
    /**
     * Filled from the phone's raw contact version when the contact is read.
     */
    private String sysVersion;
    /**
     * Starts empty rather than null, so the reader can add rows without a check.
     */
    private List<String> phoneList = new ArrayList<>();
    private List<String> websiteList = new ArrayList<>();

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    /** The numbers as the phone's record holds them. */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    /** The web addresses of the phone's record (a "toon://FEEDID" one links it to a Toon card). */
    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }

    /** Whether the contact has a mobile number. */
    public boolean isHasMobile() {
        // A string of only commas and blanks does not count: for ", ," the text without commas is
        // " ", which trims to empty, so the result is false.
        return mobilePhone != null && !mobilePhone.replace(",", "").trim().isEmpty();
    }
}
