/*
 * Shows search results in a RecyclerView, with every row built from the same kind of holder.
 * setViewType chooses an activity-style or trends-style layout for the whole adapter, not for each
 * row. update copies the given results into the adapter's own list and refreshes it.
 * onBindViewHolder hands each result and its position to the holder, and every holder reports
 * clicks to the single listener passed to the constructor. destroy drops both the list and the
 * listener.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.business.trends.holder.TrendsSearchViewHolderActivity;
import com.syvero.toon.business.trends.holder.TrendsSearchViewHolderBase;
import com.syvero.toon.business.trends.holder.TrendsSearchViewHolderTrends;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Given to every holder this adapter creates; holders report feed clicks and content clicks
     * through it.
     */
    private OnSearchItemClickListener mListener;
    private List<TrendsSearchListOutput.SearchOutput> mList;
    private Context mContext;
    /**
     * Layout choice for the whole adapter, read by onCreateViewHolder: 1 selects the activity
     * layout and 2 the trends layout.
     */
    private int viewType;

    public interface OnContentClickListener {
        void onContentClickListener(TrendsSearchListOutput.SearchOutput searchOutput);
    }

    public interface OnFeedClickListener {
        void onFeedClickListener(TNPFeed s);
    }

    public interface OnSearchItemClickListener extends OnFeedClickListener, OnContentClickListener {
    }

    public SearchResultAdapter(Context context, OnSearchItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mList = new ArrayList<>();

    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    /**
     * Copies the entries into the existing list, so the caller's list is never held. A null list
     * empties the adapter.
     */
    public void update(List<TrendsSearchListOutput.SearchOutput> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        TrendsSearchViewHolderBase holder = null;
        // Switches on the field, not on the type argument, so every holder created after
        // setViewType uses one layout. Holders that already exist keep the layout they were built
        // with.
        switch (viewType) {
            case 1:
                holder = new TrendsSearchViewHolderActivity(getHolderView(R.layout.item_trends_search_activity, viewGroup), mListener);
                break;
            case 2:
                holder = new TrendsSearchViewHolderTrends(getHolderView(R.layout.item_trends_search_trends, viewGroup), mListener);
                break;
        }
        return holder;
    }

    private View getHolderView(int id, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(id, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default row type, so RecyclerView keeps all rows in one pool no matter which
        // layout the field selects.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TrendsSearchViewHolderBase) {
            ((TrendsSearchViewHolderBase) viewHolder).bindHolder(mList.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * destroy
     */
    public void destroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mListener = null;
    }

}
