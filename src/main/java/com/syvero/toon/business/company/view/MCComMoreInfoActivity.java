/*
 * More-info screen for MC companies. It keeps NewComMoreInfoActivity's behaviour and adds only
 * networkbench lifecycle reporting.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 企业更多信息界面
 */
@NBSInstrumented
public class MCComMoreInfoActivity extends NewComMoreInfoActivity implements TraceFieldInterface {

    /**
     * Delegates straight to the parent's initView and adds nothing of its own.
     */
    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Post-create and post-resume are logged with the class name before super runs. Start and stop
     * go to the application state monitor in the same way.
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
