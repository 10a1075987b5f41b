/*
 * Name and avatar of whoever replied to a question. QuestionOutput.getReplier returns either the
 * server's copy or a fresh one built from the replier's fetched card.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Data of one replier, as the server sends it and the screens show it.
 */
public class Replier implements Serializable {

    private String replierAvatar;
    private String replierName;

    public String getReplierAvatar() {
        return replierAvatar;
    }

    public void setReplierAvatar(String replierAvatar) {
        this.replierAvatar = replierAvatar;
    }

    public String getReplierName() {
        return replierName;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }
}
