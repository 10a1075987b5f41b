/*
 * Wraps a notice message for the service box and adds the sending session's name and avatar. Both
 * start null and are filled by setters.
 */
package com.syvero.toon.message.notification.bean;

import com.solvotec.tnim.message.CTNMessage;

/**
 * A message of the service notice box: the notice itself with the name and avatar of the service (session) that
 * sent it.
 */
public class ServiceBoxMessage extends CTNMessage {

    private String sessionName;
    private String sessionAvatar;

    public ServiceBoxMessage() {
    }

    /**
     * After the copy constructor runs, the own feed id and session id are set again from the
     * source, so the box message carries them whatever the parent copies.
     */
    public ServiceBoxMessage(CTNMessage message) {
        super(message);
        setMyFeedId(message.getMyFeedId());
        setSessionId(message.getSessionId());
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionAvatar() {
        return sessionAvatar;
    }

    public void setSessionAvatar(String sessionAvatar) {
        this.sessionAvatar = sessionAvatar;
    }
}
