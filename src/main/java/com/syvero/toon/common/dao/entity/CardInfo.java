/*
 * Serializable holder for one card_info row, keeping only a nullable Long id for CardInfoDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "card_info".
 */
public class CardInfo implements java.io.Serializable {

    private Long id;

    public CardInfo() {
    }

    public CardInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
