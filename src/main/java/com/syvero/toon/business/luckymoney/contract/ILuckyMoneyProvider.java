package com.syvero.toon.business.luckymoney.contract;

import android.app.Activity;

/**
 * Entry point that other modules call to open the unopened lucky money screen.
 */
public interface ILuckyMoneyProvider {

    /**
     * 开红包
     * @param activity
     * @param redPacketId 红包Id
     * @param senderId 发红包Id，根据发红包人Id获取发红包人设置的背景和推荐语
     * @param referrer 推荐人名称，当前页面是通过推荐人的名片才进入的页面
     * @param redPacketType 红包类型
     * @param senderName 接口定义备用字段
     */
    void openLuckyMoneyStayOpenActivity(Activity activity,String redPacketType, String redPacketId,
                                         String senderId, String referrer, String senderName);

}
