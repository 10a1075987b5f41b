/*
 * Backs the trends home feed, where the layout of each row follows the show type of its trends
 * entry. getItemViewType reads that show type, and onCreateViewHolder builds the matching
 * TrendsHomePageHolder subclass from it. Before binding an item, onBindViewHolder passes the
 * current visit feed id and image count status to the holder. Those two values are shared state:
 * setters change them, and holders receive the new values on their next bind. The list is held by
 * reference, not copied, so edits the caller makes to it show up after a refresh.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageEmptyHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHeadHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageRecommendHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageRecommendNewHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageShareHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrendsHomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<TrendsHomePageListItem> mList;
    protected OnTrendsItemClickListener mListener;
    /**
     * Id of the feed being viewed. Holders receive it when they are created and again on every
     * bind.
     */
    protected String mVisitFeedId;
    //图片展示状态，查看更多(default)或者已经点击查看更多
    protected int mImageCountStatus = 0;

    public TrendsHomePageAdapter(Context mContext, OnTrendsItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
        this.mListener = mListener;
    }

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    public void update(List<TrendsHomePageListItem> list) {
        // Keeps the caller's list itself. Null becomes an empty list, so getItemCount still works.
        mList = list == null?new ArrayList<>():list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TrendsHomePageHolder viewHolder = null;
        // Show types 3 and 4 share one holder and layout, as do -1 and 7; any other show type
        // gives a blank row that is never bound.
        switch (viewType) {
            case -3:
                viewHolder = new TrendsHomePageEmptyHolder(getHolderView(R.layout.trends_showtype_empty,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case -2:
                viewHolder = new TrendsHomePageHeadHolder(getHolderView(R.layout.trends_showtype_head,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case 1:
                viewHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case 2:
                viewHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case 3:
                viewHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case 4:
                viewHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case -1:
                viewHolder = new TrendsHomePageRecommendHolder(getHolderView(R.layout.trends_showtype_recommend,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            case 7:
                viewHolder = new TrendsHomePageRecommendNewHolder(getHolderView(R.layout.trends_showtype_recommend,
                        parent), mContext, mVisitFeedId, mListener);
                break;
            default:
                // An anonymous subclass is needed here because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(new View(mContext)) {
                };
        }
        return viewHolder;
    }

    protected View getHolderView(int resId, ViewGroup parent) {
        // Inflates against the parent with attachToRoot false. The row gets layout params suited
        // to the RecyclerView, but the RecyclerView still adds the row itself.
        return LayoutInflater.from(mContext).inflate(resId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the view type; for example, an item with show type 4 gets a
        // share holder.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The visit feed id and image status are pushed on every bind, because a recycled holder
        // may still carry the values it had when it was created or last bound.
        if (holder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) holder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) holder).setImageCountStatus(mImageCountStatus);
            ((TrendsHomePageHolder) holder).bindHolder(mList.get(position),position);
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        // Swaps in the new list without notifying the RecyclerView, so the rows change only when a
        // later notify or rebind happens.
        mList = result;
    }

    public void updateShowCountStatus(int mImageCountStatus) {
        // Only stored here; rows pick up the new status the next time they are bound.
        this.mImageCountStatus = mImageCountStatus;
    }
}
