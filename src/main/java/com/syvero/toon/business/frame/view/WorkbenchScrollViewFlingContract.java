/*
 * Reacts to a scroll view's position changes by collapsing the header once. The first time the
 * scroll position falls below 290, it makes the header transparent, recolors the title text and
 * hides the small avatar if one was given.
 */
package com.syvero.toon.business.frame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.common.ui.view.ShapeImageView;

/**
 * @see CustomScrollView
 */
public class WorkbenchScrollViewFlingContract implements ScrollViewFlingContract {
    private Context context;


    private View vHead;

    private TextView ivBack;
    private ShapeImageView sivHeadSmallAvatar;

    public WorkbenchScrollViewFlingContract(Context context, View vHead, TextView ivBack, ShapeImageView sivHeadSmallAvatar) {
        this.context = context;
        this.vHead = vHead;
        this.ivBack = ivBack;
        this.sivHeadSmallAvatar = sivHeadSmallAvatar;
    }

    /**
     * Latches to true on the first trigger and is never reset, so the header change happens at
     * most once per instance. For example, scrolling to 250 triggers it, and a later scroll to 100
     * does nothing. Only y is read.
     */
    private boolean isFling;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y < 290 && !isFling) {
            isFling = true;
            vHead.setAlpha(0);
            ivBack.setTextColor(context.getResources().getColor(R.color.c20));
            if(sivHeadSmallAvatar!=null)sivHeadSmallAvatar.setVisibility(View.GONE);
        }

    }
}
