/*
 * Serializable request body carrying only the card token that says which card's mobile gets the
 * code.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request of the SMS code to the mobile bound to a toon card.
 */
public class CardSendIdentifyInput implements Serializable {

    private String cardToken;

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
