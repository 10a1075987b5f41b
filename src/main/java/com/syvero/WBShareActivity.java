/*
 * Extends WBShareCallBackActivity without changing its behaviour and reports four lifecycle points
 * to the NetworkBench agent. Post-create and post-resume go to NBSEventTraceEngine, while start
 * and stop go to the NBSApplicationStateMonitor singleton. Each report is tagged with the runtime
 * class name and is sent before the superclass method runs.
 */
package com.syvero;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.media.WBShareCallBackActivity;

@NBSInstrumented
public class WBShareActivity extends WBShareCallBackActivity implements TraceFieldInterface {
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
        // getClass() returns the runtime class, so a subclass is reported under its own name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
