/*
 * Gives every subclass the same pop-up setup in its constructor and ties each dismissal to undoing
 * the dimming. Nothing here dims on show; callers do that through darkenBackGround, and dismiss
 * always resets alpha to 1.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's pop-up windows: focusable, closed by a tap outside or back; the screen behind may be dimmed
 * while one shows (darkenBackGround).
 */
public class BasePopWindow extends PopupWindow {

    protected Context mContext;

    public BasePopWindow(Context context) {
        super(context);
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets PopupWindow react to outside
        // touches and back on platform versions that otherwise ignore them.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public BasePopWindow(Activity activity) {
        // The cast selects the Context constructor; without it this call would resolve to itself.
        this((Context) activity);
    }

    /** Closes the pop-up; the screen behind is no longer dimmed. */
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, outside taps and back included, so the window returns to alpha
        // 1 even if it was never dimmed.
        darkenBackGround(1f);
    }

    /** Dims the screen behind the pop-up to alpha (1: not dimmed) while it shows. */
    public void darkenBackGround(float alpha) {
        // Only an Activity has a window to dim; with any other Context this does nothing.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
