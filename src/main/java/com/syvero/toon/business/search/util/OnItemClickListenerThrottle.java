/*
 * Item-click version of the click throttle with a 500 ms window. Its static upClickTime is
 * separate from OnClickListenerThrottle's but shared by every instance of this class, so a quick
 * tap in one list can swallow a tap in another.
 */
package com.syvero.toon.business.search.util;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.core.utils.log.ToonLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {
    private static long upClickTime;   //上次点击的时间
    private static long clickSleepTime = 500;   //设置一次点击的间隔 500ms

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        /**如果点击的时间间隔在设置的间隔时间之内则不执行点击事件*/
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            ToonLog.log_i("OnClickListenerThrottle", "时间太近 放弃事件");
            NBSEventTraceEngine.onItemClickExit();
        } else {
            onItemClickBack(parent, view, position, id);
            // Stamped after onItemClickBack, so a handler that takes 300 ms pushes the window to
            // end 500 ms after it returns.
            upClickTime = System.currentTimeMillis();
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);

}
