/*
 * Controls the next button of the email verification screen from the length of verifyCode. The
 * button starts gray, and a watcher turns it enabled and red when the code reaches four
 * characters. The inherited isChange flag marks that red state, so the button is disabled and
 * turned gray again only on the first edit that leaves four. The lifecycle overrides report each
 * stage to the monitoring agent before calling the superclass.
 */
package com.syvero.toon.user.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class MCVerifyEmailActivity extends VerifyEmailActivity implements TraceFieldInterface {

    @Override
    protected void initView() {
        next.setBackgroundResource(R.drawable.mc_btn_login_gray);

        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For example, typing the fourth character enables the button; typing a fifth
                // falls to the else branch and disables it once.
                if (verifyCode.length() == 4) {
                    isChange = true;
                    next.setEnabled(true);
                    next.setRippleDuration(400);
                    next.setBackgroundResource(R.drawable.mc_btn_login_red);
                } else {
                    // While isChange is false, edits that do not produce four characters change
                    // nothing here.
                    if (isChange) {
                        isChange = false;
                        next.setEnabled(false);
                        next.setRippleDuration(0);
                        next.setBackgroundResource(R.drawable.mc_btn_login_gray);
                    }
                }
            }
        });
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
