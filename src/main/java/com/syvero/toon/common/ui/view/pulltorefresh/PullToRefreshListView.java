/*
 * Builds a ListView for the older pull-to-refresh API and starts loading more when the list
 * scrolls to its last row. The scroll listener calls checkLoadMore, which acts only when
 * scroll-loading is on, and isReadyForPullUp checks that the last row is in view, a check the
 * parent makes again before it asks for more. setAdapter, setOnItemClickListener and setSelection
 * forward to the ListView.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with the pulls of {@link PullToRefreshBase} (the older API).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the parent constructor, so it may use only its arguments and not this
        // subclass's fields.
        ListView view = new ListView(context);
        // A ListView holds one scroll listener, so a caller that sets its own on
        // getRefreshableView() replaces this one and scrolling no longer loads more.
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With firstVisibleItem 5, visibleItemCount 5 and totalItemCount 10, 5 + 5 >= 10
                // means the last row is in view; an empty list is never ready.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    checkLoadMore();
                }
            }
        });
        return view;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // For example, with 10 items the last visible position must be at least 9; a missing or
        // empty adapter is never ready.
        return adapter != null && !adapter.isEmpty()
                && mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }
}
