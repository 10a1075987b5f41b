/*
 * Gates the phone-number login button on input length. The inherited enter button starts with the
 * gray background, and a watcher on phoneNum switches it after each edit between an enabled red
 * state and a disabled gray state. The inherited isChange flag records that the red state was
 * applied, so gray is restored only on the first edit that moves away from eleven characters.
 * Lifecycle overrides report each stage to the monitoring agent by class name before the
 * superclass runs.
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
public class MCPhoneNumActivity extends PhoneNumActivity implements TraceFieldInterface {

    @Override
    protected void initView() {
        //初始化登录按钮的背景
        enter.setBackgroundResource(R.drawable.mc_btn_login_gray);

        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included: typing the 11th character enables the
                // button, while 10 or 12 characters take the else branch.
                if (phoneNum.getText().toString().length() == 11) {
                    isChange = true;
                    enter.setEnabled(true);
                    enter.setRippleDuration(400);
                    enter.setBackgroundResource(R.drawable.mc_btn_login_red);
                } else {
                    // Runs once per red state; afterwards isChange is false, so further edits away
                    // from eleven leave the button as it is.
                    if (isChange) {
                        isChange = false;
                        enter.setEnabled(false);
                        enter.setRippleDuration(0);
                        enter.setBackgroundResource(R.drawable.mc_btn_login_gray);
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
