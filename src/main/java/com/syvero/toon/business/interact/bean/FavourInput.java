/*
 * Holds the id sent with a like request; setId returns this for chaining.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:点赞请求接口参数bean
 */
public class FavourInput {
    private String id;

    public String getId() {
        return id;
    }

    public FavourInput setId(String id) {
        this.id = id;
        return this;
    }
}
