package com.syvero.toon.business.discovery.bean;

/**
 * 发现页模块排列：模块编码、标题和顺序
 */
public class DiscoveryHomeConfigsBean {
    private String code;
    private String name;
    private int order;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
