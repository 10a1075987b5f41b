/*
 * Staff card creation screen for MC. It matches StaffCreateActivity except for its layout and its
 * networkbench lifecycle reporting.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCStaffCreateActivity extends StaffCreateActivity implements TraceFieldInterface {
    /**
     * Only the layout differs, so activity_staff_card_create_mc must contain the view ids the
     * parent looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_card_create_mc;
    }

    /**
     * Post-create and post-resume are traced with the class name before the parent runs.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to the application state monitor before delegating.
     */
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
