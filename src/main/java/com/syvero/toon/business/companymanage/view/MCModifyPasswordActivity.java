/*
 * Swaps the password description of ModifyPasswordActivity for an MC-specific string and reports
 * lifecycle events to the NBS tracing engine.
 */
package com.syvero.toon.business.companymanage.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCModifyPasswordActivity extends ModifyPasswordActivity implements TraceFieldInterface {

    /**
     * Does not call super, so tvPwDes ends with the MC string only.
     */
    @Override
    public void setPasswordDes() {
        tvPwDes.setText(getString(R.string.company_modify_password_des_mc));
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
