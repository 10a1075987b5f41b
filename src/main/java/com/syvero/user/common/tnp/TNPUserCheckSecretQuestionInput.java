/*
 * A serializable request bean holding the mobile number, its teleCode and the question and answer
 * data as one string.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Request of the secret question check: the mobile number and the questions with their answers.
 */
public class TNPUserCheckSecretQuestionInput implements Serializable {

    private String mobile;
    private String teleCode;
    private String questions;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }
}
