/*
 * Declares the four router entry points that the card provider implements. Each takes the raw
 * values the router passes in.
 */
package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

public interface ICardListProvider {

    /**
     * 外部页面跳转到附近卡卷管理的页面
     */
    void openCardListActivity(Activity activity, String token, String showMask);

    /**
     * 卡包添加卡片后返回的数据
     */
    void addCardCallBack(Activity activity, String cardData);

    void cardClaimCallback();

    void scanResult(Activity activity, String bNum, String orgName, String version);

}
