/*
 * Is thrown to a subscriber's onError carrying an error type, an error code and an optional text.
 * getMessage returns the text given, or when it is null looks up the user-facing message for
 * errorCode in ErrorCodeUtil. Because Throwable's toString and getLocalizedMessage call
 * getMessage, they show the looked-up text too.
 */
package com.syvero.toon.common.exception;

import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

/**
 * The error the network layer hands to a subscriber's onError: the server's (or the app's) error code and a
 * message for the user, the code's message when none came.
 */
public class RxError extends Throwable {

    /** The error is a server answer with an error code. */
    public static final int ERROR_TYPE_SERVER = 1;
    /** The error happened here (no network, unreadable answer). */
    public static final int ERROR_TYPE_LOCAL = 0;

    public int errorCode;
    public int errorType;
    /**
     * Kept beside Throwable's own message, so getMessage can tell whether a message was actually
     * given.
     */
    private final String message;

    public RxError(int errorType, int errorCode, String message) {
        // Passes the same text to Throwable, so it is null there when none was given.
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int errorType, int errorCode) {
        return new RxError(errorType, errorCode, null);
    }

    public static RxError create(int errorType, int errorCode, String message) {
        return new RxError(errorType, errorCode, message);
    }

    /** The message given, else the error code's message. */
    @Override
    public String getMessage() {
        // The lookup runs on every call; create(type, code) relies on it, for example when the
        // server answers with a code but no text.
        return message != null ? message : ErrorCodeUtil.getMessage(errorCode).userMessage;
    }
}
