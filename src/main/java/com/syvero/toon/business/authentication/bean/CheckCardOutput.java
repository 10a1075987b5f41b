/*
 * Carries the card-check reply: the result code and message at the top, with the ids and bound
 * mobile in a nested Serializable DataBean that the face check step reads afterward. Beyond
 * getters and setters, the only logic is a short toString.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the automatic card check: a result code ("0" passed, 3001..3005 see the presenters), a
 * message and the ids the following face check needs.
 */
public class CheckCardOutput implements Serializable {

    /**
     * A String, so the "0" test must compare text, not numbers.
     */
    private String resultCode;
    private String message;
    /**
     * Null until set, so reading the ids needs a null check first.
     */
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

    @Override
    public String toString() {
        // Leaves data out, so the ids and the mobile number never appear in this text; message is
        // printed as is, null included.
        return "CheckCardOutput{resultCode=" + resultCode + ", message=" + message + "}";
    }

    /**
     * The ids of the check, the mobile number the card is bound to and the tries left.
     */
    public static class DataBean implements Serializable {
        private String validateId;
        private String operateId;
        private String mobile;
        /**
         * An int, so it reads 0 when the reply carries no count.
         */
        private int count;

        public String getValidateId() {
            return validateId;
        }

        public void setValidateId(String validateId) {
            this.validateId = validateId;
        }

        public String getOperateId() {
            return operateId;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
