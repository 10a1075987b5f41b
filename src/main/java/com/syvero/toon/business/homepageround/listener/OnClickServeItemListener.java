/*
 * Callback that hands over the page entry of a clicked service item.
 */
package com.syvero.toon.business.homepageround.listener;

import com.syvero.toon.common.dao.entity.FirstPageInfo;

/**
 * 说明：点击服务中具体模块回调接口
 */

public interface OnClickServeItemListener {
     void onClicServeItem(FirstPageInfo temp);
}
