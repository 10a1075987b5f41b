/*
 * Binds an activity-type row in two steps: the base holder handles the item first, then the
 * managers built from the holder's fields fill the head and the like, comment and share bar.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;

import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.view.TrendsFeedManager;
import com.syvero.toon.business.trends.view.TrendsLikeCommentManager;

/**
 * A row of an activity (event) post (show type 2): the card that posted it in the head, and the like,
 * comment and share bar under it, both bound by the trends managers on each bind.
 */
public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {

    public TrendsHomePageActivityHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // This runs before the managers because they take mBean and mPosition rather than the bean
        // and position arguments.
        super.bindHolder(bean, position);
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener);
        setHeadView(feedManager.getHeadView());
        feedManager.setmPosition(mPosition);
        // The instance is not kept, so it can act only through its constructor, which runs again
        // on every bind.
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener);
    }
}
