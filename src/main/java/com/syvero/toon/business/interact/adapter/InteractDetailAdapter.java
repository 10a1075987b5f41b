/*
 * Reuses DetailContentAdapter for interact detail pages and overrides only two hooks: it supplies
 * the interact comment item layout and returns 0 from getCurrentDisplay.
 */
package com.syvero.toon.business.interact.adapter;

import android.content.Context;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.adapter.DetailContentAdapter;

public class InteractDetailAdapter extends DetailContentAdapter {

    public InteractDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int defineCommentLayoutId() {
        return R.layout.item_interact_comment;
    }

    @Override
    public int getCurrentDisplay() {
        return 0;
    }
}
