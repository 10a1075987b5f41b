/*
 * Keeps the create-account screen of CreateAccountActivity but rewrites its two introduction lines
 * with admin-description strings, and reports lifecycle events to the NBS tracing engine.
 */
package com.syvero.toon.business.companymanage.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCCreateAccountActivity extends CreateAccountActivity implements TraceFieldInterface {

    /**
     * super runs first so the parent's setup happens, then both introduction views are
     * overwritten; the writes come last, so these strings are what the views keep.
     */
    @Override
    public void setIntroduction() {
        super.setIntroduction();
        tvIntroduction1.setText(this.getResources().getString(R.string.company_create_admin_describe1));
        tvIntroduction2.setText(this.getResources().getString(R.string.company_create_admin_describe2));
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
