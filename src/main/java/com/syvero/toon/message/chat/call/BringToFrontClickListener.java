/*
 * Click handler for `GroupChatVideoCallActivity` that brings the activity's task back to the
 * foreground through `ActivityManager`. The call sits between the NBS instrumentation enter and
 * exit hooks.
 */
package com.syvero.toon.message.chat.call;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BringToFrontClickListener implements View.OnClickListener {
    final GroupChatVideoCallActivity activity;

    BringToFrontClickListener(GroupChatVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // `getSystemService` may return null, so the move is skipped rather than throwing. The
        // flag value 0 asks for no extra task-move options.
        if (am != null) {
            am.moveTaskToFront(activity.getTaskId(), 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
