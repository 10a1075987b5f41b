/*
 * Describes one recommended product: image, title, price text and a link. The underscored name
 * price_txt is kept in both the field and its accessors, so a mapper that binds by field name,
 * like Gson, needs the reply key spelt the same.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区推荐商品的一项
 */
public class ResidentialAreaRecommendItem {
    private String img;
    private String title;
    /**
     * The price is already text, so any currency sign or format comes from the source and is shown
     * as is.
     */
    private String price_txt;
    private String stm;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice_txt() {
        return price_txt;
    }

    public void setPrice_txt(String price_txt) {
        this.price_txt = price_txt;
    }

    public String getStm() {
        return stm;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
