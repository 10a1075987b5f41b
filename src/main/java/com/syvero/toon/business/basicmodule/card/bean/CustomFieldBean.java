/*
 * Holds a user-defined name and value pair as a Serializable bean that screens can edit in place.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import java.io.Serializable;

/**
 * A field the user added to the card: its name and its value.
 */
public class CustomFieldBean implements Serializable {

    private String fieldName;
    private String fieldValue;

    /**
     * Leaves both name and value null until the setters or the other constructor fill them.
     */
    public CustomFieldBean() {
    }

    public CustomFieldBean(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
