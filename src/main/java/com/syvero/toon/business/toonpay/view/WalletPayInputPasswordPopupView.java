/*
 * Full-screen popup window that hosts the payment password input view and passes the caller's
 * listener to it, so input results reach the caller without going through this class;
 * clearPassword lets the caller reset the entry.
 */
package com.syvero.toon.business.toonpay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.common.ui.view.BasePopWindow;

public class WalletPayInputPasswordPopupView extends BasePopWindow {

    private Context mContext;
    private View mView;
    private WalletPayInputPasswordView inputPasswordView;

    public WalletPayInputPasswordPopupView(Activity context, OnWalletPayInputClickListener listener) {
        super(context);
        mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_wallet_password_popwindow, null);
        inputPasswordView = (WalletPayInputPasswordView) mView.findViewById(R.id.input_password);
        inputPasswordView.setViewListener(listener);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the password field inside can take keyboard input; with ADJUST_RESIZE
        // below, the popup resizes when the keyboard opens.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A colour of 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        darkenBackGround(0.4f);
        setContentView(mView);
    }

    public void clearPassword() {
        inputPasswordView.clearPassword();
    }
}
