/*
 * Wraps a LuckyMoneyStayOpenView in a full-screen, focusable popup with a transparent background,
 * handing it the packet data and the host's action listener at construction. showLuckyNothing
 * forwards to the inner view so the host can change its state while it is showing.
 */
package com.syvero.toon.business.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.business.luckymoney.interfaces.ILuckyStayOpenListener;
import com.syvero.toon.common.ui.view.BasePopWindow;

import java.lang.ref.SoftReference;

public class LuckyMoneyStayOpenPopupView extends BasePopWindow {
    private SoftReference<Activity> mActivity;
    private View mView;
    private LuckyMoneyStayOpenView stayOpenView;

    public LuckyMoneyStayOpenPopupView(final Activity context, TNPLuckyMoneyInput luckyMoneyInput, ILuckyStayOpenListener openListener) {
        super(context);
        // The activity is only used here, through the soft reference, to get the inflater inside
        // this constructor.
        this.mActivity = new SoftReference<>(context);
        LayoutInflater inflater = (LayoutInflater) mActivity.get().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_luckmoney_open_popwindow, null);

        stayOpenView = (LuckyMoneyStayOpenView) mView.findViewById(R.id.luck_stay_open);
        stayOpenView.setViewListener(openListener);
        stayOpenView.setViewData(luckyMoneyInput);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible over the host.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(mView);
    }

    public void showLuckyNothing() {
        stayOpenView.showLuckyNothing();
    }
}
