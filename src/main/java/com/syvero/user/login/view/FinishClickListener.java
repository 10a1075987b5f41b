/*
 * Click listener that closes the given LoginActivity and picks its closing transition, with the
 * work wrapped between network instrumentation enter and exit calls.
 */
package com.syvero.user.login.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import syvero.com.user.R;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FinishClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        // If both ids are 0, it uses no enter animation and the push_bottom_out exit. Otherwise it
        // applies the activity's own enterAnim and exitAnim pair, called right after finish.
        if (activity.exitAnim == 0 && activity.enterAnim == 0) {
            activity.overridePendingTransition(0, R.anim.push_bottom_out);
        } else {
            activity.overridePendingTransition(activity.enterAnim, activity.exitAnim);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
