/*
 * Gives the quick-login screen of QuickLoginActivity its own header and empty-state image, and
 * reports lifecycle events to the NBS tracing engine.
 */
package com.syvero.toon.business.companymanage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class MCQuickLoginActivity extends QuickLoginActivity implements TraceFieldInterface {
    /**
     * The header has only a title and a back button that finishes the activity; no right button is
     * added here.
     */
    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        builder.setTitle(R.string.company_manage);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void setEmptyBackground() {
        mEmptyImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.company_manager_empty_bg_mc));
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
