/*
 * Serializable title length limit whose minimum defaults to -1 and whose maximum defaults to 20
 * characters. The setters return this, so both bounds can be set in one chain.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

public class RichEditTitleLimit implements Serializable {

    /**
     * 最小字符数
     */
    private int char_min = -1;

    /**
     * 最大字符数
     * -1时不限
     * 0时表示不支持
     */
    private int char_max = 20;


    public int getChar_max() {
        return char_max;
    }

    public RichEditTitleLimit setChar_max(int char_max) {
        this.char_max = char_max;
        return this;
    }

    public int getChar_min() {
        return char_min;
    }

    public RichEditTitleLimit setChar_min(int char_min) {
        this.char_min = char_min;
        return this;
    }

}
