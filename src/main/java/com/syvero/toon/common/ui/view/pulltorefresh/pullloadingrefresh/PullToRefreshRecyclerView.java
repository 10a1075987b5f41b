/*
 * Builds a RecyclerView for the newer PullToRefreshBase that loads more when it is scrolled to the
 * bottom. Each downward scroll calls checkLoadMore, which acts only when scroll-load is on, and
 * isReadyForPullUp says the list is ready when it has items and cannot scroll any further down. No
 * layout manager is set here.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView with pull-down refresh and loading of more at its end ({@link PullToRefreshBase}).
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context);
        // addOnScrollListener keeps other listeners working, so callers can add their own next to
        // this one.
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling counts; the dy of 0 that comes after a layout and
                // scrolling up toward the top never load more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
        return view;
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        // canScrollVertically(1) is false only at the bottom, so a list that still has rows below
        // it is not ready.
        return adapter != null && adapter.getItemCount() > 0 && !mRefreshableView.canScrollVertically(1);
    }
}
