/*
 * Carries an answer's meta code and message. The empty constructor lets gson fill the object; the
 * two-argument constructor builds a meta in code. A code never set stays 0, which reads as
 * success.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * The meta part of every answer of the Toon back ends: a code (0 for success) and a message.
 */
public class MetaBean {

    private int code;
    private String message;

    public MetaBean() {
    }

    public MetaBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MetaBean{code=" + code + ", message='" + message + "'}";
    }
}
