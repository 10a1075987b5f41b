/*
 * Extends the trends item callbacks with two no-argument hooks and a doLikeAndCancel overload
 * taking a boxed Integer status plus an ImageView and TextView.
 */
package com.syvero.toon.business.trends.listener;

import android.widget.ImageView;
import android.widget.TextView;

public interface OnContentBoardClickListener extends OnTrendsItemClickListener {
    void clickHot();

    void clickNew();

    void doLikeAndCancel(String rssId, String myFeedId, Integer likeStatus, ImageView ivLike, TextView tvLikeNum);
}
