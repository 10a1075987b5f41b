/*
 * Serializable pair of minimum and maximum counts, both -1 by default. They are set through the
 * two-argument constructor or the public fields and read through the getters.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

public class RichEditCountLimit implements Serializable {

    /**
     * 最小数
     */
    public int count_min = -1;
    /**
     * 最大数
     * -1时不限
     * 0时表示不支持
     */
    public int count_max = -1;

    public RichEditCountLimit() {
    }

    /**
     * Stores both values as given, with no check between them.
     */
    public RichEditCountLimit(int min, int max) {
        this.count_min = min;
        this.count_max = max;
    }

    public int getCount_max() {
        return count_max;
    }

    public int getCount_min() {
        return count_min;
    }

}
