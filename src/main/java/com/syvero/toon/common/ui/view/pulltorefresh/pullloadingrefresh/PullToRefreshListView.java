/*
 * Builds a ListView for the newer PullToRefreshBase that loads more when the list scrolls to its
 * last row, while callers can still set their own scroll listener. The anonymous ListView installs
 * an internal listener once and redirects every later setOnScrollListener into mUserListener. The
 * internal listener forwards each event to that listener and then calls checkLoadMore at the end
 * of the list.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and loading of more at its end ({@link PullToRefreshBase}).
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
        return new ListView(context) {
            // Holds the caller's listener; it starts null, and the internal listener skips it
            // until one is set.
            private OnScrollListener mUserListener;

            {
                // The initializer runs after the ListView constructor and calls the parent's
                // setter directly, so the internal listener is the one the ListView actually
                // holds.
                super.setOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (mUserListener != null) {
                            mUserListener.onScrollStateChanged(view, scrollState);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        if (mUserListener != null) {
                            mUserListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                        }
                        // The caller's listener hears the event first; for example, with first 5,
                        // visible 5 and total 10, the last row is in view and more may load.
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            checkLoadMore();
                        }
                    }
                });
            }

            @Override
            public void setOnScrollListener(OnScrollListener listener) {
                // Setting a listener replaces the caller's earlier one but never the internal one,
                // so scroll-loading keeps working.
                mUserListener = listener;
            }
        };
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // With no rows there is no end to load from, so an empty or missing adapter is never
        // ready.
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        // For example, with 10 rows the last visible position must be 9 or more.
        return mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }
}
