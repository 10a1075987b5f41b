/*
 * Shows the item's images in a ViewPager banner with a row of page dots, and advances the pages
 * automatically every 2000 ms while there is more than one image. Each bind builds a new adapter,
 * starts the pager at ten times the image count, and keeps index in step with the selected page.
 * The isTimer flag, the attach and detach callbacks and bindHolder work together so that at most
 * one auto-advance runnable is posted at a time.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.NewsBannerAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

public class InteractMainThingsBannerHolder extends InteractMainHolder {
    private ViewPager mViewPager;
    private LinearLayout mPointParent;
    /**
     * True when no auto-advance runnable is posted. It is cleared just before timer() is first
     * called and set back on detach.
     */
    private boolean isTimer = true;
    /**
     * Next page for the auto-advance, shared by bindHolder, the page listener and the runnable.
     */
    private int index = 0;
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows index, then moves it one page on for the next tick. The listener also sets
            // index to the selected page, so both stay aligned.
            mViewPager.setCurrentItem(index, true);
            index++;
            timer();
        }
    };

    public InteractMainThingsBannerHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mViewPager = (ViewPager) itemView.findViewById(R.id.interact_showtype_things_banner_viewpager);
        mPointParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_things_banner_points);
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts the auto-advance when a row that had been detached comes back to the
                // window, but only with two or more images.
                if (isTimer && mDataList != null && mDataList.size() > 1) {
                    isTimer = false;
                    timer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the posted runnable so a detached row no longer pages itself. Resetting
                // the flag lets the next attach or bind start it again.
                mViewPager.removeCallbacks(mTimerRunnable);
                isTimer = true;
            }
        });
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int pos) {
        super.bindHolder(bean, pos);
        NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext, "things");
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        final int size = mDataList != null ? mDataList.size() : 0;
        // Starting far from page 0 lets the pager move both ways. With 4 images it starts on page
        // 40, and 40 % 4 = 0 selects the first dot.
        index = size * 10;
        if (size <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        mPointParent.removeAllViews();
        final ImageView[] dotViews = getDotsView(size, mPointParent);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                index = i;
                // Maps the page to its dot, for example page 41 with 4 dots gives dot 1.
                setImageBackground(dotViews, i % dotViews.length);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(index);
        // The flag check stops a rebind from posting a second runnable while one is already
        // running.
        if (size > 1 && isTimer) {
            isTimer = false;
            timer();
        }
    }

    /**
     * Moves to index, then advances it and schedules itself again every 2000 ms, until the pager
     * is detached from the window.
     */
    private void timer() {
        mViewPager.postDelayed(mTimerRunnable, 2000);
    }

}
