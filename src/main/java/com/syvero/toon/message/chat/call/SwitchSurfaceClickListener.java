/*
 * Click handler that forwards a tap to `ChatVideoCallActivity.onSwitchSurface`, between the NBS
 * click-enter and click-exit instrumentation hooks.
 */
package com.syvero.toon.message.chat.call;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SwitchSurfaceClickListener implements View.OnClickListener {
    final ChatVideoCallActivity activity;

    SwitchSurfaceClickListener(ChatVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The exit hook is reached only if `onSwitchSurface` returns normally.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onSwitchSurface();
        NBSActionInstrumentation.onClickEventExit();
    }
}
