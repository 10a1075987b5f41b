package com.syvero.toon.common.dto.plugin;

/**
 * Bean of the Toon services (gson): TNPActivitiesInput.
 */
public class TNPActivitiesInput {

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
