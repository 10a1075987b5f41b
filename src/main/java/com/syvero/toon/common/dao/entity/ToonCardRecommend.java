/*
 * Holds one row of toon_card_recommend, whose only column is the integer key _id, as read and
 * written by ToonCardRecommendDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "toon_card_recommend".
 */
public class ToonCardRecommend implements java.io.Serializable {

    private Long id;

    public ToonCardRecommend() {
    }

    public ToonCardRecommend(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
