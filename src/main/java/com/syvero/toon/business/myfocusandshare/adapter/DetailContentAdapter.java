/*
 * Subclasses the trends module's detail list adapter and changes nothing but commentMode, so
 * construction and every other behaviour come from the parent.
 */
package com.syvero.toon.business.myfocusandshare.adapter;

import android.content.Context;

/**
 * The "my focus and share" module's name for the list under a post's detail (comments or likes):
 * the trends module's DetailContentAdapter, with its IExtendSpace; here mode 1 is the comments, 0 the likes.
 */
public class DetailContentAdapter extends com.syvero.toon.business.trends.adapter.DetailContentAdapter {

    public DetailContentAdapter(Context context) {
        super(context);
    }

    /**
     * Returns a constant, so no instance of this subclass can switch to the likes mode.
     */
    @Override
    protected int commentMode() {
        return 1;
    }
}
