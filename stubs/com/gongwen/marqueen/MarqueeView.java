/*
 * Stand-in for gongwen's MarqueeView library (com.gongwen:marqueelibrary, not served): a small working
 * replacement with the members the home page calls.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * A view that flips through the item views of its {@link MarqueeFactory} (startFlipping, every 3 s).
 */
public class MarqueeView extends ViewFlipper {

    private MarqueeFactory<? extends View, ?> mFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        mFactory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        for (View view : mFactory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
