/*
 * A read-only holder: it has getters but no setters and only the default constructor. Its fields
 * can therefore be filled only by reflection, as gson does, or by deserialisation. Any field the
 * JSON lacks stays null.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;

/**
 * The push that a virtual card's QR code was scanned (read with gson from the notice's content and posted on
 * RxBus): which card, by whom, and the result the scanner reported.
 */
public class QrCodeScanSuccessBean implements Serializable {

    private String cardId;
    private String cardType;
    private String scanner;
    private String status;
    private String message;

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getScanner() {
        return scanner;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
