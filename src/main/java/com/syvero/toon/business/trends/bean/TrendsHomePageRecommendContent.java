package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends home page recommend content, as the server sends it and the screens show it.
 */
public class TrendsHomePageRecommendContent implements Serializable {

    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
