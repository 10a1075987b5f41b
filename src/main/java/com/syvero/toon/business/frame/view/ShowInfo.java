/*
 * Declares the display and listener hooks that a user home page view offers: header text and
 * images, card details such as number, email, sex, age, constellation and phone, labels, a plugin
 * list, and click listeners for its controls. SFBaseView implements it and leaves the method
 * bodies to its subclasses.
 */
package com.syvero.toon.business.frame.view;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;

import java.util.HashMap;
import java.util.List;

/**
 * 用户首页的顶层结构UI抽象
 */

public interface ShowInfo {

    void showTitle(String title);

    /**
     * 显示标题前的小图片
     *
     * @param smallImageBg
     * @param smallImageName
     */
    void showSmallImageView(String smallImageBg, String smallImageName);

    /**
     * 显示标题后的子文字
     *
     * @param subtitle
     */
    void showSubtitle(String subtitle);

    /**
     * 首页背景
     *
     * @param background
     */
    void showBackground(String background);

    /**
     * 头像
     *
     * @param headImage
     */
    void showAvatar(String headImage, String blankIcon);

    //首页名片基本信息
    void showCardNo(String cardNo);

    /**
     * Emails and phones arrive as HashMaps keyed by Integer, which keep no iteration order.
     */
    void showCardEmail(HashMap<Integer, String> emails);

    void showCardSex(String sex);

    void showCardAge(String age);

    void showCardConstellation(String constellation);

    void showCardPhone(HashMap<Integer, String> phones);

    //标签
    void showCardTable(List<TNPUserCardSelfIntrolLabel> labels);

    //应用模块
    void showAppPluginData(List<?> data, AdapterView.OnItemClickListener pluginItemListener);

    /**
     * 设置监听
     */
    void setImageView(View.OnClickListener imageViewListener);

    void setCardSetting(View.OnClickListener cardSettingListener);

    void setCardAdd(View.OnClickListener cardAddListener);

    void setCardBack(View.OnClickListener cardBackListener);

    void setAnimationStatus();

    /**
     * 点击二维码事件
     *
     * @param workBenchQRListener
     */
    void setWorkBenchQRListener(View.OnClickListener workBenchQRListener);
}
