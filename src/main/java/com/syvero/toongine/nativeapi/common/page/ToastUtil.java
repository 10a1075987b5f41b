/*
 * Keeps the overlay on screen in one static field. Each show first removes the previous overlay,
 * then adds a FrameLayout layer holding the box to the activity's content view. hideView detaches
 * whatever the field holds, and a toast's timer removes only its own layer.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The toast and the loading box an engine page shows (page.showToast / showLoading): a dark box in the middle of
 * the screen with the title, a spinner for "loading", a tick for "success"; with mask the rest of the screen takes
 * no touches. One shows at a time; a toast goes after its duration (ms), the loading box on hideView.
 */
public final class ToastUtil {

    /**
     * The layer added last, or null. It is static, so it belongs to whichever activity showed an
     * overlay last.
     */
    private static View showing;

    private ToastUtil() {
    }

    public static void showToast(Activity activity, String title, String icon, int duration, Boolean mask) {
        final View view = show(activity, title, icon, mask);
        // The delay runs on the layer's own message queue, in ms; for example, 2000 removes the
        // toast after two seconds.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once another toast or loading box has replaced this one, this stale timer does
                // nothing.
                if (showing == view) {
                    hideView();
                }
            }
        }, duration);
    }

    public static void showLoading(Activity activity, String title, Boolean mask) {
        show(activity, title, "loading", mask);
    }

    /** Takes the toast or loading box away; false when none showed. */
    public static boolean hideView() {
        // A layer that was already detached some other way counts as not showing. The field is
        // cleared in both cases.
        if (showing == null || showing.getParent() == null) {
            showing = null;
            return false;
        }
        ((ViewGroup) showing.getParent()).removeView(showing);
        showing = null;
        return true;
    }

    private static View show(Activity activity, String title, String icon, Boolean mask) {
        // Removing first means a new call replaces any toast or loading box already showing.
        hideView();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        if ("loading".equals(icon)) {
            box.addView(new ProgressBar(activity));
        } else if ("success".equals(icon)) {
            // Any other icon value shows only the title.
            box.addView(text(activity, "\u2713", 32));
        }
        box.addView(text(activity, title == null ? "" : title, 16));
        FrameLayout layer = new FrameLayout(activity);
        // A clickable full-screen layer takes every touch, which is how mask blocks the page. A
        // null mask counts as false.
        layer.setClickable(Boolean.TRUE.equals(mask));
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Without mask, the layer only wraps the box and sits in the center, so touches outside
        // the box still reach the page.
        int size = Boolean.TRUE.equals(mask) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        showing = layer;
        return layer;
    }

    private static TextView text(Activity activity, String s, int sp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
