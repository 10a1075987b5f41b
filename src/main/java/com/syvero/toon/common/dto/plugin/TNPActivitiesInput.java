/*
 * Carries the request fields for the activities call as strings, without checks: fid, mark, frame
 * and authSign. Whatever fields are null when the request is serialized are simply left null.
 */
package com.syvero.toon.common.dto.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "activities".
 */
public class TNPActivitiesInput implements Serializable {

    private String fid;
    private String mark;
    private String frame;
    private String authSign;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getAuthSign() {
        return authSign;
    }

    public void setAuthSign(String authSign) {
        this.authSign = authSign;
    }

}
