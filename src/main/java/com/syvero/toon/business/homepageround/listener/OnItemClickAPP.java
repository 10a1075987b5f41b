/*
 * Callbacks for clicking an entry, long-pressing, and the card action.
 */
package com.syvero.toon.business.homepageround.listener;

import com.syvero.toon.common.dao.entity.FirstPageInfo;

public interface OnItemClickAPP {
    //正常点击
    void onitemClick(FirstPageInfo temp);
    //长按点击
    void onitemLongClick();
    //我的名片
    void OnClickMyCard();
}
