/*
 * Holds the like total returned by the server; total stays null until setTotal runs, which returns
 * this.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:点赞返回参数bean
 */
public class FavourResult {
    private Integer total;

    public Integer getTotal() {
        return total;
    }

    public FavourResult setTotal(Integer total) {
        this.total = total;
        return this;
    }
}
