/*
 * Serializable answer of the bank card authentication: resultCode and message are plain strings,
 * and data nests the user's details in DataBean.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the bank card authentication: a result code ("0" passed; 5007/5008 code expired or
 * wrong, ...) and the user's data after it.
 */
public class SubmitBankCertInfoOutput implements Serializable {

    private String resultCode;
    private String message;
    /**
     * No default value, so it is null whenever the answer carries no user details; read it with a
     * null check.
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

    /**
     * The authenticated user: whether a work card ("0" none) and a safety password ("1" set) exist,
     * the name, toon number and toon card.
     */
    public static class DataBean implements Serializable {
        /**
         * DataBean has getters only, so its fields cannot be set through its methods. Its flags
         * are strings, so cardFlag "0" is matched as text.
         */
        private String cardFlag;
        private String passwordFlag;
        private String username;
        private String toonNo;
        private String toonCard;

        public String getCardFlag() {
            return cardFlag;
        }

        public String getPasswordFlag() {
            return passwordFlag;
        }

        public String getUsername() {
            return username;
        }

        public String getToonNo() {
            return toonNo;
        }

        public String getToonCard() {
            return toonCard;
        }
    }
}
