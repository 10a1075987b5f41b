/*
 * Click handler that switches the group call into its mini-window state. It sets the activity's
 * `isMiniWindow` flag, then asks the activity to apply or show its floating view, all inside the
 * NBS instrumentation hooks.
 */
package com.syvero.toon.message.chat.call;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MiniWindowClickListener implements View.OnClickListener {
    final GroupChatVideoCallActivity activity;

    MiniWindowClickListener(GroupChatVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The flag is set before the float-window call so that code run from it already sees the
        // mini-window state.
        activity.isMiniWindow = true;
        activity.applyOrShowFloatWindow(activity,activity.floatView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
