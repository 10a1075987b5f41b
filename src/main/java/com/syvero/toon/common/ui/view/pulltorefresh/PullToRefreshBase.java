/*
 * Maps an older pull-to-refresh API onto the newer PullToRefreshBase, which does the pulling. A
 * Mode becomes two flags: PULL_FROM_START turns on pull-down refresh only, PULL_FROM_END the
 * loading of more only, BOTH both of them and DISABLED neither. Either listener type is wrapped in
 * the parent's one listener, so whichever setOnRefreshListener ran last is the one that hears.
 * onRefreshComplete ends a refresh from either end.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh frame under its older API: a Mode says which pulls are on (none, from the start, from the
 * end, both), listeners hear onRefresh or onPullDownToRefresh / onPullUpToRefresh, onRefreshComplete ends
 * either. The pulling is {@link com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase}'s.
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> {

    /** Which pulls refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Hears a pull from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears pulls down and up apart. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The parent constructor runs before this initializer, so the constructors below call setMode
     * again to put PULL_FROM_START into effect.
     */
    private Mode mMode = Mode.PULL_FROM_START;

    public PullToRefreshBase(Context context) {
        super(context);
        setMode(mMode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(mMode);
    }

    public void setMode(Mode mode) {
        mMode = mode;
        // For example, PULL_FROM_END sets pull refresh false and pull load true; a null mode turns
        // both off but is still returned by getMode.
        setPullRefreshEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
        setPullLoadEnabled(mode == Mode.PULL_FROM_END || mode == Mode.BOTH);
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(
                    com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                // A pull from either end reaches the one onRefresh, so the listener cannot tell
                // which end was pulled unless it asks.
                listener.onRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(
                    com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                // The wrapper passes this view, not the refreshView argument; both are the same
                // object.
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        setOnRefreshListener(new com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(
                    com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                // Each direction keeps its own method, so the listener can load the first page or
                // the next one.
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(
                    com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    /** Ends the refresh running, from either end. */
    public void onRefreshComplete() {
        // Both calls are harmless when nothing is running: the first acts only while refreshing,
        // and the second only clears a flag.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }
}
