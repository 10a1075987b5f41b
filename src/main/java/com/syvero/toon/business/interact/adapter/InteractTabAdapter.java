/*
 * Shows a row of tab titles and tracks which one is highlighted. Each bind sets the title, the
 * margins, a click callback and the color, then records the position-to-TextView mapping in
 * mTextMap. selectPosition uses that map and mLastSelectedView to recolor the old and new tabs at
 * once. setSelected only stores the index for later binds.
 */
package com.syvero.toon.business.interact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.InteractMainTabItem;
import com.syvero.toon.business.interact.listener.OnTabItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractTabAdapter extends RecyclerView.Adapter<InteractTabAdapter.TestHolder> {
    private List<InteractMainTabItem> list;
    private Context context;
    /**
     * The default of 50 is always replaced by the constructor's margin argument.
     */
    private int margin = 50;
    private OnTabItemClickListener mTabListener;
    /**
     * Maps each adapter position to the title view currently bound to it; only bound positions
     * have an entry.
     */
    private Map<Integer, TextView> mTextMap;
    private TextView mLastSelectedView;

    public InteractTabAdapter(List<InteractMainTabItem> list, Context c, int margin, OnTabItemClickListener li) {
        this.list = list;
        context = c;
        this.margin = margin;
        mTabListener = li;
        mTextMap = new HashMap<>();
    }

    @Override
    public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestHolder(LayoutInflater.from(context).inflate(R.layout.item_interact_tab_view, null));
    }

    private int mSelectedPosition = 0;

    @Override
    public void onBindViewHolder(TestHolder holder, final int position) {

        holder.tv.setText(list.get(position).getTitle());
        // The cast requires the title view to sit inside a RelativeLayout in the tab item layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv.getLayoutParams();
        params.leftMargin = margin;
        // Every tab gets a left margin, and only the last one also gets a right margin. With
        // margin 50 and three tabs, each gap and both outer edges measure 50.
        if (position == list.size() - 1) {// 最后一个
            params.rightMargin = margin;
        } else {
            params.rightMargin = 0;
        }
        holder.tv.setLayoutParams(params);

        // The listener captures the position of this bind; a later rebind at another position
        // replaces it with a new listener.
        holder.tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mTabListener != null) {
                    mTabListener.clickPosition(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Red marks the selected tab and grey marks the others. The selected view is remembered so
        // that selectPosition can grey it later.
        if (position == mSelectedPosition) {
            holder.tv.setTextColor(Color.parseColor("#DF3031"));
            mLastSelectedView = holder.tv;
        } else {
            holder.tv.setTextColor(Color.parseColor("#5C5C5C"));
        }

        // Views are recycled, so drop any entry that still maps an earlier position to this view.
        mTextMap.values().remove(holder.tv);
        mTextMap.put(position, holder.tv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the index; colors change when rows are next bound, unlike selectPosition.
     */
    public void setSelected(int mCurPosition) {
        mSelectedPosition = mCurPosition;
    }

    /**
     * Greys the previous tab and colors the new one red at once. If the new position has no bound
     * view, only the index is stored, and the color is applied when that row is bound.
     */
    public void selectPosition(int position) {
        if (mLastSelectedView != null) {
            mLastSelectedView.setTextColor(Color.parseColor("#5C5C5C"));
        }
        mSelectedPosition = position;
        mLastSelectedView = mTextMap.get(position);
        if (mLastSelectedView != null) {
            mLastSelectedView.setTextColor(Color.parseColor("#DF3031"));
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see the results of later binds.
     */
    public Map<Integer, TextView> getAllTextViewMap() {
        return mTextMap;
    }

    class TestHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public TestHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_interact_tab_title);
        }
    }
}
