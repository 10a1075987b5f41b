/*
 * A centered text view on the tag_bg background, padded twice as wide at the sides as at top and
 * bottom.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.view.Gravity;

import com.syvero.toon.R;

/**
 * The view of one tag in a {@link TagListView}; shown selected while its tag is checked.
 */
public class TagViews extends android.support.v7.widget.AppCompatTextView {

    public TagViews(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.tag_bg);
        // Six density-independent pixels in physical pixels, truncated; on a density-3 screen this
        // gives 18, so 36 px sides and 18 px top and bottom.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
    }
}
