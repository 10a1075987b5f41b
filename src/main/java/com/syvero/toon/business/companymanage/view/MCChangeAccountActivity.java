/*
 * Swaps the account-change tip for an MC-specific string and reports lifecycle events to the NBS
 * tracing engine; the rest of the screen comes from ChangeAccountActivity.
 */
package com.syvero.toon.business.companymanage.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCChangeAccountActivity extends ChangeAccountActivity implements TraceFieldInterface {

    /**
     * Does not call super, so the MC string set here is the text left in tvChangeAccount.
     */
    @Override
    public void setChangeAccount() {
        tvChangeAccount.setText(getString(R.string.company_change_account_tip_mc));
    }

    @Override
    public void onPostCreate(Bundle b) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(b);
    }
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
