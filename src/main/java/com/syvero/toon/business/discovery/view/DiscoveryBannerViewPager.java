/*
 * A ViewPager subclass that adds no behaviour of its own. Both constructors pass straight to the
 * pager, and the two-argument one is the one layout inflation calls.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The discovery home's banner: a pager of pictures, one per banner.
 */
public class DiscoveryBannerViewPager extends ViewPager {

    public DiscoveryBannerViewPager(Context context) {
        super(context);
    }

    public DiscoveryBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
