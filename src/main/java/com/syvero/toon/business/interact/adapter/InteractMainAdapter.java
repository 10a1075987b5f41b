/*
 * Supplies the rows of the interact main feed by extending TrendsHomePageAdapter and replacing
 * only holder creation and binding. onCreateViewHolder maps each integer view type to a layout and
 * a holder class, mixing shared trends holders with interact news, things and topic holders. Every
 * holder receives the inherited context, visit feed id and click listener. onBindViewHolder passes
 * the adapter's current visit feed id, image count status and list size to the holder, then hands
 * it the item at that position.
 */
package com.syvero.toon.business.interact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.holder.InteractMainNewsBannerHolder;
import com.syvero.toon.business.interact.holder.InteractMainNewsLessPicHolder;
import com.syvero.toon.business.interact.holder.InteractMainNewsMorePicHolder;
import com.syvero.toon.business.interact.holder.InteractMainNewsVideoHolder;
import com.syvero.toon.business.interact.holder.InteractMainThingsBannerHolder;
import com.syvero.toon.business.interact.holder.InteractMainThingsPicHolder;
import com.syvero.toon.business.interact.holder.InteractMainThingsVideoHolder;
import com.syvero.toon.business.interact.holder.InteractMainTopicHolder;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageEmptyHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHeadHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageRecommendHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageRecommendNewHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageShareHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

public class InteractMainAdapter extends TrendsHomePageAdapter {

    public InteractMainAdapter(Context context, OnTrendsItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, so a view type that matches no case below makes this method return null.
        TrendsHomePageHolder holder = null;
        switch (viewType) {
            // Types 3 and 4 build the same share holder on the same layout, so here both render
            // alike.
            case 3:
                holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 1:
                holder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case -1:
                holder = new TrendsHomePageRecommendHolder(getHolderView(R.layout.trends_showtype_recommend, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 2:
                holder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 4:
                holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            // Types 9 through 16 each pair an interact-only holder with its own interact_showtype
            // layout.
            case 9:
                holder = new InteractMainNewsBannerHolder(getHolderView(R.layout.interact_showtype_news_banner, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 10:
                holder = new InteractMainNewsLessPicHolder(getHolderView(R.layout.interact_showtype_news_lesspic, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 11:
                holder = new InteractMainNewsMorePicHolder(getHolderView(R.layout.interact_showtype_news_morepic, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 12:
                holder = new InteractMainNewsVideoHolder(getHolderView(R.layout.interact_showtype_news_video, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 13:
                holder = new InteractMainThingsBannerHolder(getHolderView(R.layout.interact_showtype_things_banner, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 14:
                holder = new InteractMainThingsPicHolder(getHolderView(R.layout.interact_showtype_things_pic, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 15:
                holder = new InteractMainThingsVideoHolder(getHolderView(R.layout.interact_showtype_things_video, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case 16:
                holder = new InteractMainTopicHolder(getHolderView(R.layout.interact_showtype_topic_view, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case -2:
                holder = new TrendsHomePageHeadHolder(getHolderView(R.layout.trends_showtype_head, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            case -3:
                holder = new TrendsHomePageEmptyHolder(getHolderView(R.layout.trends_showtype_empty, parent),
                        mContext, mVisitFeedId, mListener);
                break;
            // Uses the same recommend layout as type -1; only the holder class that binds it
            // differs.
            case 7:
                holder = new TrendsHomePageRecommendNewHolder(getHolderView(R.layout.trends_showtype_recommend, parent),
                        mContext, mVisitFeedId, mListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position at or beyond mList.size() is skipped, so binding never reads past the end of
        // the list even when the item count is larger.
        if (position < mList.size()) {
            // Every holder created above is a TrendsHomePageHolder, and the check keeps any other
            // holder from being cast. The three setters run before bindHolder so that the holder
            // already has the adapter's current state when it binds. For example, with 5 items in
            // mList each holder receives 5 as its list count.
            if (holder instanceof TrendsHomePageHolder) {
                ((TrendsHomePageHolder) holder).setVisitFeedId(mVisitFeedId);
                ((TrendsHomePageHolder) holder).setImageCountStatus(mImageCountStatus);
                ((TrendsHomePageHolder) holder).setListCount(mList.size());
                ((TrendsHomePageHolder) holder).bindHolder(mList.get(position), position);
            }
        }
    }
}
