/*
 * Serializable holder for the home page header background: an image address, two integer flags for
 * weather display and default background, and the link and app id of the card that the image
 * opens. It only stores and returns values.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 头部背景实体类
 */
public class BackgroundBean implements Serializable {

    private String imgUrl;//图片地址
    private int weatherStat;//天气显示标记 0不显示 1显示
    private int backgroundStat;//背景是否是默认 0默认 1不默认


    /**
     * cardUrl and cardAppid together form the click target of the image, and each stays null until
     * its setter runs.
     */
    private String cardUrl;//图片跳转链接
    private String cardAppid;//卡片appid

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWeatherStat() {
        return weatherStat;
    }

    public void setWeatherStat(int weatherStat) {
        this.weatherStat = weatherStat;
    }

    public int getBackgroundStat() {
        return backgroundStat;
    }

    public void setBackgroundStat(int backgroundStat) {
        this.backgroundStat = backgroundStat;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCardAppid() {
        return cardAppid;
    }

    public void setCardAppid(String cardAppid) {
        this.cardAppid = cardAppid;
    }
}
