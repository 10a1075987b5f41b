/*
 * A full-screen popup over a dimmed background that holds the two log-out choices. One listener
 * receives the ripple completion of both buttons, so it has to tell them apart itself.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.RippleView;

/**
 * The bottom sheet of the settings screen's log-out row: "cancel" (rv_option_1) and "log out"
 * (rv_option_2), both reported to the listener given.
 */
public class SelectAgainEnterBtnPopupWindow extends PopupWindow {

    private final RippleView mAgainEnter;

    public SelectAgainEnterBtnPopupWindow(Context context, RippleView.OnRippleCompleteListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_again_enter, null);
        RippleView cancel = (RippleView) view.findViewById(R.id.rv_option_1);
        mAgainEnter = (RippleView) view.findViewById(R.id.rv_option_2);
        cancel.setOnRippleCompleteListener(listener);
        mAgainEnter.setOnRippleCompleteListener(listener);
        setContentView(view);
        // Matching the parent in both directions lets the translucent background cover the whole
        // screen behind the sheet.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input such as back while it shows.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Black with alpha 0x50, roughly 31% opaque, which dims the screen behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    /**
     * The log-out button, disabled while a log-out is under way.
     */
    public View getAgainEnter() {
        return mAgainEnter;
    }
}
