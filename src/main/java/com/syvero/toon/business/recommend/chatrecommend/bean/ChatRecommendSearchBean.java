package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.io.Serializable;

/**
 * Data of one chat recommend search bean, as the server sends it and the screens show it.
 */
public class ChatRecommendSearchBean implements Serializable {

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
