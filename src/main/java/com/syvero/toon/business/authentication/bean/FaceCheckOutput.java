/*
 * Same shape as the card-check reply: a String result code, a message, and a nested Serializable
 * DataBean that here holds only the remaining face checks. There is no logic beyond getters and
 * setters.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the automatic face check: a result code ("0" matched, 8008/8009 not), a message and the
 * face checks left.
 */
public class FaceCheckOutput implements Serializable {

    /**
     * Compared as text, so "0" and the number 0 are not the same test.
     */
    private String resultCode;
    private String message;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The face checks left.
     */
    public static class DataBean implements Serializable {
        /**
         * Reads 0 when the reply leaves it out, the same as no checks left.
         */
        private int faceCheckNum;

        public int getFaceCheckNum() {
            return faceCheckNum;
        }

        public void setFaceCheckNum(int faceCheckNum) {
            this.faceCheckNum = faceCheckNum;
        }
    }
}
