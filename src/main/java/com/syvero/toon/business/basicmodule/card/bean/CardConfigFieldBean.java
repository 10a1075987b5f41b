/*
 * Holds one card field as a Serializable value object, from which a card's field lists are built.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import java.io.Serializable;

/**
 * One configured contact field of a card (an entry of its field list): the field id (4 phone, 6 email,
 * 7 address, 83 web address), its value and its status (1 shown to others, 0 hidden).
 */
public class CardConfigFieldBean implements Serializable {

    private int fieldId;
    private String fieldValue;
    private int status;

    public CardConfigFieldBean() {
    }

    /**
     * Id and status have no setters, so only this constructor sets them; the no-argument one
     * leaves both 0 and the value null.
     */
    public CardConfigFieldBean(int fieldId, String fieldValue, int status) {
        this.fieldId = fieldId;
        this.fieldValue = fieldValue;
        this.status = status;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getStatus() {
        return status;
    }
}
