/*
 * A plain holder for the upload answer. code starts at -1, so unless a 0 is set, isSuccess returns
 * false.
 */
package com.syvero.toon.log.bean;

/**
 * The data center's answer to an upload of behaviour records: a code (0 is success) and a message.
 */
public class DataCenterResponseResult {

    private int code = -1;
    private String message;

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

    public boolean isSuccess() {
        return code == 0;
    }
}
