package com.syvero.toon.core.utils.toonimageloader;

import android.widget.AbsListView;

/**
 * A list's scroll listener that holds image loading back while the list is dragged (pauseOnScroll) or flung
 * (pauseOnFling), and lets it go on when the list rests.
 */
public class ToonPauseOnScrollListener implements AbsListView.OnScrollListener {

    private final ToonImageLoader mImageLoader;
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;

    public ToonPauseOnScrollListener(ToonImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                mImageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (mPauseOnScroll) {
                    mImageLoader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (mPauseOnFling) {
                    mImageLoader.pause();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
