/*
 * Forwards a tap to the owning AlarmHandlerActivity's requestUnlock, wrapped in the NBS
 * instrumentation enter and exit calls so the click is recorded.
 */
package com.syvero.compat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnlockClickListener implements View.OnClickListener {
    final AlarmHandlerActivity activity;

    UnlockClickListener(AlarmHandlerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If requestUnlock throws, onClickEventExit is not reached.
        this.activity.requestUnlock();
        NBSActionInstrumentation.onClickEventExit();
    }
}
