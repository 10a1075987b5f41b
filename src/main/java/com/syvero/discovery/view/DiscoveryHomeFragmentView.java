/*
 * Extends the shared discovery module view with what this page adds: a main-thread Handler loop
 * that advances the banner pager, a scroll callback, and the mapping of the presenter's error flag
 * onto the shared view's network state. setTimerStatus is the only switch for the loop, and
 * onDetachedFromWindow turns it off.
 */
package com.syvero.discovery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.view.DiscoveryHomeFragmentMCView;

import java.util.List;

/**
 * The discovery tab's page: the discovery home's scrolling module view, plus a banner that turns by itself every
 * {@link #BANNER_INTERVAL} ms while the page shows, a no-network state, and a callback on scrolling (the fragment
 * fades its search bar with it).
 */
public class DiscoveryHomeFragmentView extends DiscoveryHomeFragmentMCView {

    public static final long BANNER_INTERVAL = 3000L;

    /**
     * Bound to the main looper so turnBanner touches the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DiscoveryHomeContract.Presenter presenter;
    private ScrollChangedCallBack scrollChangedCallBack;
    /**
     * Read by turnBanner before it reposts itself, so the loop runs only while this is true.
     */
    private boolean timerOn;

    private final Runnable turnBanner = new Runnable() {
        @Override
        public void run() {
            ViewPager pager = (ViewPager) findViewById(R.id.bannerViewPager);
            PagerAdapter adapter = pager == null ? null : pager.getAdapter();
            // Wraps around: with 3 pages, page 2 moves to (2 + 1) % 3 = 0. A pager with one page
            // or none is left alone, but the loop keeps running.
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            if (timerOn) {
                handler.postDelayed(this, BANNER_INTERVAL);
            }
        }
    };

    public DiscoveryHomeFragmentView(Context context) {
        super(context);
    }

    public DiscoveryHomeFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setOnScrollChangedListener(ScrollChangedCallBack callBack) {
        this.scrollChangedCallBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallBack != null) {
            scrollChangedCallBack.onChange(l, t, oldl, oldt);
        }
    }

    /**
     * Shows the no-network placeholder instead of the modules when isNetWorkError is true.
     */
    public void showViewByState(boolean isNetWorkError) {
        // Passes the opposite flag to the shared view: true here becomes false there.
        showViewByNetState(!isNetWorkError);
    }

    /**
     * The hot-search module is not part of this page's layout; its list is ignored.
     */
    public void updateHotView(List<DiscoveryHomeHotBeans> list) {
    }

    /**
     * Starts (true) or stops (false) turning the banner.
     */
    public void setTimerStatus(boolean on) {
        // Removing first means repeated starts never stack two loops, and a stop also drops a run
        // already queued.
        handler.removeCallbacks(turnBanner);
        timerOn = on;
        if (on) {
            handler.postDelayed(turnBanner, BANNER_INTERVAL);
        }
    }

    public void destroyTimer() {
        setTimerStatus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window, so the handler no longer holds the
        // runnable and with it this view.
        destroyTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Told of every scroll of the page.
     */
    public interface ScrollChangedCallBack {
        void onChange(int l, int t, int oldl, int oldt);
    }
}
