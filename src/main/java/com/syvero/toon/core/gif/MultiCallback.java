/*
 * Fans one drawable's callback out to several views: invalidations go to every live view, frame
 * runnables are posted on a single view, and cancels go to all of them. Views are held weakly, and
 * entries whose view is gone are dropped whenever removeView or invalidateDrawable meets them.
 */
package com.syvero.toon.core.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets one animated drawable (an animated emoji) run in several views: its redraw requests go to every view
 * added (the views are held weakly).
 */
public class MultiCallback implements Drawable.Callback {

    /**
     * Copy-on-write, so the loops below can remove entries while they iterate over a snapshot.
     */
    private final CopyOnWriteArrayList<WeakReference<View>> mViews = new CopyOnWriteArrayList<>();
    private final boolean mUseViewInvalidate;

    public MultiCallback() {
        this(false);
    }

    /** useViewInvalidate: redraw the whole view rather than the drawable's bounds. */
    public MultiCallback(boolean useViewInvalidate) {
        mUseViewInvalidate = useViewInvalidate;
    }

    /**
     * A view already held, compared by identity, is not added twice.
     */
    public void addView(View view) {
        for (WeakReference<View> ref : mViews) {
            if (ref.get() == view) {
                return;
            }
        }
        mViews.add(new WeakReference<>(view));
    }

    public void removeView(View view) {
        for (WeakReference<View> ref : mViews) {
            if (ref.get() == null || ref.get() == view) {
                mViews.remove(ref);
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            if (view == null) {
                mViews.remove(ref);
            } else if (mUseViewInvalidate) {
                view.invalidate();
            } else {
                view.invalidate(who.getBounds());
            }
        }
    }

    /**
     * Posts on the first live view only, so each frame's runnable runs once. The time is an uptime
     * instant, so the delay is its distance from now: now plus 40 ms gives a delay of 40. With no
     * live view, nothing is posted.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            if (view != null) {
                view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
                return;
            }
        }
    }

    /**
     * Cancels on every live view, because which view got the runnable isn't recorded.
     */
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            if (view != null) {
                view.removeCallbacks(what);
            }
        }
    }
}
