/*
 * Input bean in which every field is an object type. Fields left unset are therefore dropped by
 * gson, and one class can serve requests that send only some of them.
 */
package com.syvero.toon.common.toontnp.contact;

import java.io.Serializable;

/**
 * Input of the Toon service request "set switch": the card feedId's switch of the card passiveFeedId (the blacklist,
 * status 1 on, 0 off) of the user; its userId and version also ask for the user's switches (querySwitchInfo).
 */
public class TNPSetSwitchInput implements Serializable {

    private String userId;
    private String version;
    private String feedId;
    private String passiveFeedId;
    /**
     * An Integer rather than an int, so an unset status is left out of the request. An int would
     * always send 0, and 0 already means off.
     */
    private Integer status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
