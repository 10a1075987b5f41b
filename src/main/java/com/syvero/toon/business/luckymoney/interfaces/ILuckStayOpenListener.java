/*
 * Callbacks for the three clicks on an unopened packet popup: open, look and close.
 */
package com.syvero.toon.business.luckymoney.interfaces;

public interface ILuckStayOpenListener {

    /**
     * 点击“拆”按钮的事件
     */
    void openLuck();

    /**
     * 点击“查看大家的手气”
     */
    void lookLuck();

    /**
     * 点击“X”的事件
     */
    void close();
}
