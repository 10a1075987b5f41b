/*
 * Wraps NewStaffMoreInfoActivity with network-monitoring trace calls: onPostCreate, onPostResume,
 * onStart and onStop each report the class name to the tracing engine or state monitor before
 * delegating to the superclass, and initView adds nothing beyond the superclass.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MCStaffMoreInfoActivity extends NewStaffMoreInfoActivity implements TraceFieldInterface{
	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// getClass().getName() yields the runtime class, so a subclass reports under its own name.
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
