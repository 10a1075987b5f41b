/*
 * Shows an item's media list as a swipeable banner, with a one-line title and a dot indicator that
 * follow the selected page. bindHolder sets a fresh NewsBannerAdapter over mDataList, rebuilds the
 * dots, and maps every page position onto the list with i % size. When there is more than one
 * item, it starts a self-repeating timer that advances the pager every 2000 ms. The timer and the
 * page listener share index, so a manual swipe also changes which page the timer moves to next.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.NewsBannerAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.regex.Pattern;

public class InteractMainNewsBannerHolder extends InteractMainHolder {
    private ViewPager mViewPager;
    private TextView mTextView;
    private LinearLayout mPointParent;
    /**
     * Cleared the first time the timer starts, so rebinding this holder does not start a second
     * loop.
     */
    private boolean isTimer = true;
    /**
     * Next page the timer moves to.
     */
    private int index = 0;

    public InteractMainNewsBannerHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mViewPager = (ViewPager) itemView.findViewById(R.id.interact_showtype_news_banner_viewpager);
        mTextView = (TextView) itemView.findViewById(R.id.interact_showtype_news_banner_title);
        mPointParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_banner_points);

    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext, "news");
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
        // An empty or null media list is allowed: the title is left unchanged and no dots are made.
        final int size = mDataList != null ? mDataList.size() : 0;
        if (size > 0) {
            replaceBlank(mDataList.get(0).getText());
        }
        if (size <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        mPointParent.removeAllViews();
        // The dots are rebuilt right after removeAllViews, so repeated binds do not pile up
        // indicators.
        final ImageView[] dotViews = getDotsView(size, mPointParent);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                index = i;
                if (mDataList != null && mDataList.size() > i % size) {
                    replaceBlank(mDataList.get(i % size).getText());
                }
                // Position i is reduced modulo the list size; for example, page 7 of a 3-item list
                // selects item 1 and dot 1.
                setImageBackground(dotViews, i % dotViews.length);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (size > 1) {
            if (isTimer) {
                isTimer = false;
                // Starting at 1 makes the first tick move from page 0 to page 1.
                index = 1;
                timer();
            }

        }
    }

    /**
     * Each run scrolls smoothly to index, increments it and posts itself again, so the loop keeps
     * rescheduling itself every 2000 ms.
     */
    private void timer() {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {

                mViewPager.setCurrentItem(index, true);
                index++;
                timer();
            }
        }, 2000);
    }

    /**
     * Line breaks and carriage returns are removed, then the text is set after a 10 ms post so the
     * TextView has a measured width. Text wider than that width minus 2 dp is cut at the longest
     * prefix that still fits with "...": with 300 px available and "..." measuring 20 px, the kept
     * prefix must measure at most 280 px.
     */
    private void replaceBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            mTextView.setText("");
        } else {
            Pattern p = Pattern.compile("\n|\r");
            final String dest = p.matcher(str).replaceAll("");
            mTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = mTextView.getWidth();
                    Paint paint = mTextView.getPaint();
                    int strLength = (int) paint.measureText(dest);
                    if (strLength > width - ScreenUtil.dp2px(2)) {
                        int dotLength = (int) paint.measureText("...");
                        for (int i = dest.length() - 1; i > 0; i--) {
                            String substr = dest.substring(0, i);
                            int length = (int) paint.measureText(substr);
                            if (length + dotLength <= width - ScreenUtil.dp2px(2)) {
                                mTextView.setText(substr + "...");
                                return;
                            }
                        }
                    } else {
                        mTextView.setText(dest);
                    }
                }
            }, 10);

        }

    }


}
