/*
 * Lets a TextView be copied by long press. A touch listener records where the finger went down,
 * the long-click handler highlights the view and shows a small popup at that point, and tapping
 * the popup's copy label puts the view's whole text on the clipboard. The popup is built once per
 * instance and reused, while its click and dismiss listeners are rebound on each show so they act
 * on the view just pressed. Dismissing the popup restores the normal background.
 */
package com.syvero.toon.business.trends.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;

public class CopyUtil {
    private int tvBackgroundNormal = R.color.c20;
    private int tvBackgroundSelected = R.color.trends_copy_txt_bg;
    private PopupWindow popupWindow;
    private TextView tvCopy;
    /**
     * Touch-down coordinates relative to the view, in pixels, shared by every view set up through
     * this instance, so the popup anchors at the most recent press.
     */
    private int popOffX = 0;
    private int popOffY = 0;

    /**
     * @param textView 可长按复制的TextView
     */
    public void setTextView(final TextView textView) {
        // Null or whitespace-only text leaves the view untouched, and the check runs only here, so
        // text set later does not enable copying.
        if (textView == null || textView.getText() == null || TextUtils.isEmpty(textView.getText().toString().trim())) return;
        textView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //保存点击距离
                    popOffX = (int) motionEvent.getX();
                    popOffY = (int) motionEvent.getY();
                    Log.d("jpc", "" + popOffX + " " + popOffY
                            + " // " + motionEvent.getRawX() + " " + motionEvent.getRawY());
                }
                // Returning false leaves the touch unconsumed, so the view's own long-click
                // detection still runs.
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                textView.setBackgroundColor(ToonApplication.getInstance().getResources().getColor(tvBackgroundSelected));
                showPopUp(textView);
                return false;
            }
        });
    }
    private void showPopUp(final TextView textView) {

        if (popupWindow == null) {
            View view = View.inflate(AppContextUtils.getAppContext(), R.layout.trends_pop_copy, null);
            tvCopy = (TextView) view.findViewById(R.id.copy);
            popupWindow = new PopupWindow(view, ScreenUtil.dp2px(62), ScreenUtil.dp2px(46));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                setCopy(textView.getText().toString());
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景色
                textView.setBackgroundColor(ToonApplication.getInstance().getResources().getColor(tvBackgroundNormal));
            }
        });

        int[] position = new int[2];
        textView.getLocationOnScreen(position);
        // Centers the popup on the touch point horizontally with its bottom edge at that point. A
        // view at screen (100, 500) touched at (40, 20), with a 124 by 92 px popup, puts the popup
        // at (78, 428).
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, position[0] + popOffX - (popupWindow.getWidth() / 2), position[1] + popOffY - popupWindow.getHeight());
    }

    private void setCopy(String str) {
        // Stores the text as plain text under the label "Label", replacing the current clipboard
        // contents.
        ClipboardManager cm = (ClipboardManager) ToonApplication.getInstance().getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(mClipData);
    }
}
