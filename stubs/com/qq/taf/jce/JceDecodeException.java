package com.qq.taf.jce;

/* STAND-IN for the Jce library (see JceStruct): thrown when a required field is missing or the bytes are broken. */

/** Raised when a Jce stream cannot be read as the structure expects. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
