/*
 * Serializable holder carrying one string of card ids through a plain getter and setter.
 */
package com.syvero.toon.business.frame.bean;

import java.io.Serializable;

public class AuthCardsInput implements Serializable{
    String cardIds;

    public String getCardIds() {
        return cardIds;
    }

    public void setCardIds(String cardIds) {
        this.cardIds = cardIds;
    }
}
