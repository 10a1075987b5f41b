/*
 * A click listener base that drops repeated clicks arriving within a set interval (500 ms by
 * default) and passes the rest to the subclass's onViewClick. onClick wraps the handling in
 * NBSActionInstrumentation enter and exit calls. It compares the current time with the time of the
 * last accepted click and records a new time only when a click gets through.
 */
package com.syvero.discovery.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class DiscoveryBasicOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_CLICK_SLEEP_TIME = 500L;

    /**
     * 点击事件的休眠时间
     */
    private long mClickSleepTime;
    /**
     * 上次点击的时间戳
     */
    private long mLastClickTime;

    /**
     * 默认的构造，默认休眠时间为500毫秒
     */
    public DiscoveryBasicOnClickListener() {
        this(DEFAULT_CLICK_SLEEP_TIME);
    }

    /**
     * @param clickSleepTime 点击事件的休眠时间
     */
    public DiscoveryBasicOnClickListener(long clickSleepTime) {
        mClickSleepTime = clickSleepTime;
    }

    /**
     * 当控件被点击时回调的方法
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A zero or negative interval turns throttling off, so every click reaches onViewClick.
        if (0 < mClickSleepTime) {
            // The comparison is strictly greater: with 500 ms, a click 500 ms after the last
            // accepted one is dropped, while one 501 ms after goes through. mLastClickTime starts
            // at 0, so the first click passes.
            if (System.currentTimeMillis() - mLastClickTime > mClickSleepTime) {
                onViewClick(v);
                // The timestamp is taken after onViewClick returns, so the interval is counted
                // from the end of the handler rather than from the click itself.
                mLastClickTime = System.currentTimeMillis();
            }
        } else {
            onViewClick(v);
            mLastClickTime = System.currentTimeMillis();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 子类需要实现这个方法，以处理点击事件
     */
    public abstract void onViewClick(View v);

}
