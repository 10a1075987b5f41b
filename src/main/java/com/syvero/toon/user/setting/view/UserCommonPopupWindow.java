/*
 * Provides a full-screen, semi-transparent popup with two labelled buttons and a cancel button. A
 * click on either labelled button stops any running countdown, closes the popup and then forwards
 * the clicked view to the caller's listener. A touch released above the top of rl_pop_window also
 * closes it. setButtonShow hides either button. setTimeShow can lock the first button into a
 * per-second countdown and unlock it when the countdown ends.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * 公共popupWindow
 */
public class UserCommonPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * The inflated root is used as the content view, for touch handling and as the resource source
     * for the countdown colours.
     */
    private View mMenuView;
    private View.OnClickListener mCallback;
    /**
     * Stays null until setTimeShow is called with a non-zero time; it is cancelled before every
     * dismiss it can affect.
     */
    private CountDownTimer mCountDownTimer;
    private Button btnFirst;
    private Button btnSecond;
    private Button btn_cancel;

    /**
     * The callback may be null, in which case button clicks only close the popup.
     */
    public UserCommonPopupWindow(Context context, View.OnClickListener callback, String firstLabel, String secondLabel) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_common_popwindow, null);
        mCallback = callback;
        btnFirst = (Button)mMenuView.findViewById(R.id.btn_first);
        btnSecond = (Button)mMenuView.findViewById(R.id.btn_second);
        btn_cancel =(Button) mMenuView.findViewById(R.id.btn_cancel);
        btnFirst.setText(firstLabel);
        btnSecond.setText(secondLabel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        // 设置弹出窗体的宽高
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Lets the window resize when the soft keyboard opens instead of being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values use mMenuView's coordinates. If rl_pop_window's top is at 800,
                // releasing at y 300 closes the popup and releasing at y 900 does not. Returning
                // true consumes every touch that reaches the root.
                int height = mMenuView.findViewById(R.id.rl_pop_window).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if(mCountDownTimer != null){
                            mCountDownTimer.cancel();
                        }
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(mMenuView);
    }

    /**
     * GONE takes the hidden button out of the layout entirely rather than leaving a blank space.
     */
    public void setButtonShow(boolean isFirstShow, boolean isSecondShow){
        btnFirst.setVisibility(isFirstShow? View.VISIBLE : View.GONE);
        btnSecond.setVisibility(isSecondShow? View.VISIBLE : View.GONE);
    }

    /**
     * Time is in milliseconds and 0 means no countdown. With 60000 the timer ticks every 1000 ms
     * for about a minute.
     */
    public void setTimeShow(long time){
        if(time != 0) {
            mCountDownTimer = new CodeCountDownTimer(time, 1000);
            mCountDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The timer is cancelled before dismissing so that onTick stops touching the button. The
        // callback runs after the popup is already gone.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        dismiss();
        if(mCallback != null){
            mCallback.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Keeps the first button disabled and grey while counting down, then restores it when the time
     * is up.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnFirst.setEnabled(false);
            btnFirst.setTextColor(mMenuView.getResources().getColor(R.color.c9));
            // Integer division turns the remaining milliseconds into whole seconds, so 59500 ms
            // shows as 59.
            btnFirst.setText("语音验证码(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled colour, state and label that the countdown replaced.
            btnFirst.setTextColor(mMenuView.getResources().getColor(R.color.c12));
            btnFirst.setEnabled(true);
            btnFirst.setText("语音验证码");
        }
    }
}
