/*
 * Callback contract for clicks on interact list items: it extends the trends item click callbacks
 * with four actions, and praise and toThingsDetail also pass along an
 * OnUpdateLikeCommentNumListener.
 */
package com.syvero.toon.business.interact.listener;

import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

public interface OnInteractItemClickListener extends OnTrendsItemClickListener {

    void toNewsDetail(TrendsHomePageListItem bean);

    void toTopicDetail(TrendsHomePageListItem bean);

    void praise(TrendsHomePageListItem bean, int directionLike, OnUpdateLikeCommentNumListener listener);

    void toThingsDetail(TrendsHomePageListItem bean, int directionLike, OnUpdateLikeCommentNumListener listener);
}
