/*
 * Three callbacks: one with no arguments, one taking a bean and its position, and one taking the
 * bean alone.
 */
package com.syvero.toon.business.trends.listener;

import com.syvero.toon.business.trends.bean.AllowFollowBean;

public interface OnTrendsStatusSetListener {
    void clickAdd();

    void clickDelete(AllowFollowBean followBean, int positon);

    void clickHead(AllowFollowBean followBean);
}
