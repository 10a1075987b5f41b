/*
 * Runs the same flow as CreateCardActivity but builds an MCCreateCardFragment, tagged with its own
 * name, as the create page; the show page and back handling are inherited. Each start, stop,
 * post-create and post-resume is reported by class name to the NetworkBench agent before the
 * superclass runs.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCCreateCardActivity extends CreateCardActivity implements CreateCardShowFragment.Listener ,TraceFieldInterface{
    @Override
    public void openFirstCard() {
        Bundle bundle = new Bundle();
        bundle.putString("enter_type", enterType);
        cardShowFragment = null;
        // Stored in the inherited firstFragment field, so inherited back handling and result
        // forwarding treat it as the create page.
        firstFragment = new MCCreateCardFragment();
        firstFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_welcome_page_container, firstFragment, "MCCreateCardFragment").commitAllowingStateLoss();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
