/*
 * Serializable request body that pairs a card token with the code the user typed, matching
 * PhoneVerifyContract's cardVerifyCode(cardToken, identifyCode). Both fields stay null until set.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request submitting the toon card's SMS code.
 */
public class CardComiteIdentifyInput implements Serializable {

    private String cardToken;
    private String identifyCode;

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
