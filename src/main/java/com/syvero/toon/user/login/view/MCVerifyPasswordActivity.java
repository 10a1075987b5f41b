/*
 * Ties the confirm button of the password verification screen to whether the password field is
 * empty. The gray background is set once, and a watcher then enables the button and turns it red
 * for any text, or disables it and turns it gray when the field is cleared. The lifecycle
 * overrides pass the class name to the monitoring agent before the superclass handles each stage.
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
public class MCVerifyPasswordActivity extends VerifyPasswordActivity implements TraceFieldInterface {

    @Override
    protected void initView() {
        confirm.setBackgroundResource(R.drawable.mc_btn_login_gray);

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A single character, even whitespace, is enough to enable confirm; the check does
                // not look at content or a minimum length.
                if (password.getText().toString().length() > 0) {
                    confirm.setEnabled(true);
                    confirm.setRippleDuration(400);
                    confirm.setBackgroundResource(R.drawable.mc_btn_login_red);
                } else {
                    confirm.setEnabled(false);
                    confirm.setRippleDuration(0);
                    confirm.setBackgroundResource(R.drawable.mc_btn_login_gray);
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The agent event is recorded before super.onPostCreate, so it comes ahead of whatever the
        // parent does in this stage.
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
