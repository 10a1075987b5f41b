/*
 * Serializable holder for one card_field_config row, with a nullable Long id as its only field,
 * used by CardFieldConfigDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "card_field_config".
 */
public class CardFieldConfig implements java.io.Serializable {

    private Long id;

    public CardFieldConfig() {
    }

    public CardFieldConfig(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
