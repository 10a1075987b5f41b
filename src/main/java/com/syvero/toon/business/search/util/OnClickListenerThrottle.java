/*
 * Drops clicks that arrive within 650 ms of the last accepted click. upClickTime is static, so the
 * window is shared by every instance and subclass rather than kept per view.
 */
package com.syvero.toon.business.search.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.core.utils.log.ToonLog;

public abstract class OnClickListenerThrottle implements View.OnClickListener {
    private static long upClickTime;   //上次点击的时间
    private static long clickSleepTime = 650;   //设置一次点击的间隔 650ms

    public abstract void onClickBack(View v);

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        /**如果点击的时间间隔在设置的间隔时间之内则不执行点击事件*/
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            ToonLog.log_i("OnClickListenerThrottle","时间太近 放弃事件");
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            onClickBack(v);
            // The time is stamped after onClickBack returns, so the window counts from the end of
            // the handler: after an accepted click stamped at 1000, a click at 1500 is dropped.
            upClickTime = System.currentTimeMillis();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
