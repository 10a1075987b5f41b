/*
 * Declares the same three click callbacks as ILuckStayOpenListener, under a different interface
 * name.
 */
package com.syvero.toon.business.luckymoney.interfaces;

public interface ILuckyStayOpenListener {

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
