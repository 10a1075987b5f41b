/*
 * Holds the answer when a recharge order is created: a content string and a sign string side by
 * side, neither parsed nor checked here.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPCreateRechargeOrderOutput.
 */
public class TNPCreateRechargeOrderOutput implements java.io.Serializable {
    private String content;
    private String sign;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
