/*
 * Wraps a scrolling view T, made by the subclass, in ultra-ptr's PtrClassicFrameLayout to add
 * pull-down refresh and the loading of more at the end. A pull down is allowed only when pull
 * refresh is on, no load is running and the view is at its top; the frame then calls
 * onPullDownToRefresh. More is loaded by lifting the finger after an upward move, when pull-load
 * is on, or by scrolling to the end, when scroll-load is on. Both go through loadMore, which calls
 * onPullUpToRefresh once and then waits for onPullUpRefreshComplete.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A scrolling view T (list, recycler) that can be pulled down to refresh and loads more when pulled up or
 * scrolled to its end. Pulling down (ultra-ptr's frame and header) calls onPullDownToRefresh, reaching the end
 * calls onPullUpToRefresh once until onPullUpRefreshComplete; setHasMoreData(false) stops the loading of more.
 */
public abstract class PullToRefreshBase<T extends View> extends PtrClassicFrameLayout {

    /** Hears the pulls. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Created in the constructor through createRefreshableView, before the subclass's own fields
     * are set.
     */
    protected final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * Pull refresh starts on, while pull-load and scroll-load start off, so more is loaded only
     * after a setter turns one of them on.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private boolean mHasMoreData = true;
    /**
     * Set by loadMore and cleared only by onPullUpRefreshComplete; while it is set, neither a pull
     * down nor another load can start.
     */
    private boolean mPullUpRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame's content is the scrolling view itself, which is also the view the handler
        // checks for being at its top.
        mContent = mRefreshableView;
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull down is refused while more is loading, and also while the view can still
                // scroll up.
                return mPullRefreshEnabled && !mPullUpRefreshing
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, mRefreshableView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    // With no listener the refresh ends at once, so the header does not stay open.
                    refreshComplete();
                }
            }
        });
    }

    /** Makes the scrolling view this frame holds. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the scrolling view shows its last row. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /** Whether scrolling to the end loads more by itself. */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /** Whether there is more to load; false stops onPullUpToRefresh. */
    public void setHasMoreData(boolean hasMoreData) {
        // The flag is checked only in loadMore, so it stops the loading of more but never the
        // pull-down refresh.
        mHasMoreData = hasMoreData;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public boolean isPullUpRefreshing() {
        return mPullUpRefreshing;
    }

    /** Ends the pull-down refresh (the header goes back). */
    public void onPullDownRefreshComplete() {
        // Outside a refresh the call does nothing, so it can be called after every request.
        if (isRefreshing()) {
            refreshComplete();
        }
    }

    /** Ends the loading of more. */
    public void onPullUpRefreshComplete() {
        // Callers must call this after each load, otherwise no further load starts and the
        // pull-down refresh stays blocked.
        mPullUpRefreshing = false;
    }

    /** Starts a pull-down refresh from code after delayMillis, as if the user pulled. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refresh starts through the frame's autoRefresh, so it ends up in the same
                // onRefreshBegin as a real pull.
                autoRefresh(smoothScroll);
            }
        }, delayMillis);
    }

    /** A pull up at the scrolling view's end loads more when pull-load is on. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The Y of the press is kept so that the lift can tell how far the finger went up.
            mDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && mPullLoadEnabled
                && mDownY - e.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            loadMore();
        }
        // The event always goes on to the frame, so the list keeps scrolling and the header keeps
        // pulling as usual.
        return super.dispatchTouchEvent(e);
    }

    /** Called by the scrolling view as it scrolls: at its end, loads more by itself when scroll-load is on. */
    protected void checkLoadMore() {
        // Scrolling alone loads more only when scroll-load is on; the checks in loadMore still
        // apply.
        if (mScrollLoadEnabled) {
            loadMore();
        }
    }

    private void loadMore() {
        // Every condition must hold: there must be more to load, no load or refresh running, a
        // listener set, and the view at its end.
        if (mHasMoreData && !mPullUpRefreshing && !isRefreshing() && mOnRefreshListener != null && isReadyForPullUp()) {
            // The flag is set before the listener runs, so further scroll events during the call
            // cannot start a second load.
            mPullUpRefreshing = true;
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }
}
