/*
 * A plain data holder with one getter and setter per field and no logic. Every field starts null
 * and stays null for any key the JSON lacks. It is Serializable, so it can travel in an Intent
 * extra or a Bundle. CardListModel.addCard sends the whole bean, while CardListActivity shows only
 * its card name.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;

/**
 * A card of the card wallet as the card pages hand it back (read with gson): its id, name, type, number and issuer.
 */
public class EcardForWebpageListBean implements Serializable {

    private String cardId;
    private String cardName;
    private String cardType;
    private String cardNo;
    private String issuer;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }
}
