/*
 * Base of the body classes registered in MsgBodyHelper: a subclass turns its typed fields into the
 * content and addition strings and parses them back through toBody, which returns its own type T.
 */
package com.solvotec.tnim.message;

import java.io.Serializable;

/**
 * The typed content of a message: turns itself into the body and addition strings sent, and back.
 *
 * @param <T> the body's own class, returned by toBody
 */
public abstract class MessageBody<T extends MessageBody> implements Serializable {

    /** The short text shown in a push notice for this body. */
    public abstract String getPushInfo();

    /** The body string sent as the message content. */
    public abstract String formatBody();

    /** The addition string sent beside the content; none by default. */
    public String formatAddition() {
        return null;
    }

    /** A body parsed from a received content and addition. */
    public abstract T toBody(String body, String addition);
}
