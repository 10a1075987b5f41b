/*
 * A variant of the about screen that hides bjInfo once the parent's isShowView has run, and
 * reports lifecycle events to the imported tracing hooks. Each lifecycle override passes the
 * concrete class name to the tracer and then hands off to the superclass.
 */
package com.syvero.toon.user.setting.view;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MCAboutToonActivity extends AboutToonActivity implements TraceFieldInterface {

    @Override
    public void isShowView() {
        // Calling super first makes this hide the last change to bjInfo within the method.
        super.isShowView();
        bjInfo.setVisibility(View.GONE);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
