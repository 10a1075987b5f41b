/*
 * The constructor calls the hooks getPopWindowContentView, getBackgroundDrawable and haveAnim
 * while the superclass constructor is still running. At that point a subclass's own fields are not
 * yet initialised, so the hooks must not rely on them. getContext is the exception, since mContext
 * is assigned before the hooks run.
 */
package com.syvero.content.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width pop-up window whose content a subclass makes (getPopWindowContentView); it closes on a touch outside.
 * A subclass may turn the slide animation off (haveAnim) and give its own background.
 */
public abstract class BaseSlidingPopWindow extends PopupWindow {

    private final Context mContext;

    public BaseSlidingPopWindow(Context context) {
        super(context);
        // Assigned before setContentView, so getPopWindowContentView may call getContext.
        mContext = context;
        setContentView(getPopWindowContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the window, or the back key,
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(getBackgroundDrawable());
        if (haveAnim()) {
            // The slide uses the platform's input-method animation.
            setAnimationStyle(android.R.style.Animation_InputMethod);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** The window's content. */
    public abstract View getPopWindowContentView();

    /** Whether the window slides in. */
    protected boolean haveAnim() {
        return true;
    }

    /** The window's background (half-transparent black unless overridden). */
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(0x80000000);
    }
}
