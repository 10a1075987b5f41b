/*
 * Switches the confirm button of the password-setting screen between an enabled red state and a
 * disabled gray state, depending on whether passwordEditText holds any text. initView applies the
 * gray background once, and a watcher keeps the button in step after every edit. Lifecycle
 * overrides pass the class name to the monitoring agent for start, stop, post-create and
 * post-resume, each before calling the superclass.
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

/**
 * 设置密码
 */
@NBSInstrumented
public class MCSettingPasswordActivity extends SettingPasswordActivity implements TraceFieldInterface {

    @Override
    protected void initView() {
        confirm.setBackgroundResource(R.drawable.mc_btn_login_gray);

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text counts, even a single space; no flag is kept, so every edit
                // re-applies one of the two states.
                if (passwordEditText.getText().toString().length() > 0) {
                    confirm.setEnabled(true);
                    confirm.setRippleDuration(400);
                    confirm.setBackgroundResource(R.drawable.mc_btn_login_red);
                } else {
                    // Deleting the last character lands here, disabling the button and returning
                    // it to gray.
                    confirm.setEnabled(false);
                    confirm.setRippleDuration(0);
                    confirm.setBackgroundResource(R.drawable.mc_btn_login_gray);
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
